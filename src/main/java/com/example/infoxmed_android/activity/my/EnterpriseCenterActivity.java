/*
 * Shows the company's logo, name and padded number from local storage, plus a member count and
 * member list fetched from the server, and lets the user remove members. Loading is a chain:
 * initData requests enterprise info, its success response shows the joined/vip count and requests
 * the employee list, and that response fills the adapter. Removing a member asks for confirmation,
 * posts removeEmployee, and on code 0 restarts the chain. Pull-to-refresh also restarts it through
 * a delayed handler message. Every request body is built from the one shared map.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.EnterPrisePeppleAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.EmployeeListBean;
import com.example.infoxmed_android.bean.EnterpriseInfoBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class EnterpriseCenterActivity extends BaseActivity implements MyView {
    private CircleImageView ivHead;
    private TextView tvEnterpriseName;
    private TextView tvNumber;
    private TextView tvNumberPeople;
    private TextView tvInvitation;
    private RecyclerView mRecycle;
    private RefreshLayout mRefreshLayout;

    /**
     * Holds the JSON fields for every request, and entries persist between calls: paging keys
     * added after the first info reply and any removedUserId stay until the map is cleared.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private EnterPrisePeppleAdapter enterPrisePeppleAdapter;
    private List<EmployeeListBean.DataBean> data1;
    /**
     * pageNum is never changed in this class, so only the first 50 members are requested.
     */
    private int pageNum = 1;
    private int pageSize = 50;



    /**
     * Only what == 1 acts: it stops the refresh animation and restarts the info-then-employees
     * load.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 1) {
                return false;
            } else {
                // The spinner stops before the request is made, so it ends 500 ms after the pull
                // whatever the network result.
                mRefreshLayout.finishRefresh(true);
                //刷新接口
                presenter.getpost("enterprise/getEnterpriseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), EnterpriseInfoBean.class);

            }
            return false;
        }
    });

    @Override
    public int intiLayout() {
        return R.layout.activity_enterprise_center;
    }

    @Override
    public void initView() {

        new TitleBuilder(this)
                .setTitleText("企业中心")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mRefreshLayout =findViewById(R.id.smarrefresh);
        // Load-more is off because only one page is ever fetched.
        mRefreshLayout.setEnableLoadMore(false);


        ivHead = findViewById(R.id.iv_head);
        tvEnterpriseName = findViewById(R.id.tv_enterprise_name);
        tvNumber = findViewById(R.id.tv_number);
        tvNumberPeople = findViewById(R.id.tv_number_people);
        tvInvitation = findViewById(R.id.tv_invitation);
        mRecycle = findViewById(R.id.recycle);


        // Logo, name and number come from stored values, not from the info request.
        if (SpzUtils.getString("enterpriseLogo") != null&&!SpzUtils.getString("enterpriseLogo").isEmpty()){
            Glide.with(this).load(SpzUtils.getString("enterpriseLogo")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        }
        tvEnterpriseName.setText(SpzUtils.getString("enterpriseName"));
        // Ids shorter than three characters are zero-padded to three: "7" shows as 007, "42" as
        // 042; longer ids show as they are. An empty id matches no case and leaves the number text
        // unset.
        if (SpzUtils.getString("enterpriseId").length()<=3){
            switch (SpzUtils.getString("enterpriseId").length()){
                case 1:
                    tvNumber.setText("编号："+"00"+SpzUtils.getString("enterpriseId"));
                    break;
                case 2:
                    tvNumber.setText("编号："+"0"+SpzUtils.getString("enterpriseId"));
                    break;
                case 3:
                    tvNumber.setText("编号："+SpzUtils.getString("enterpriseId"));
                    break;
            }
        }else {
            tvNumber.setText("编号："+SpzUtils.getString("enterpriseId"));
        }

        mRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycle.addItemDecoration(     new ItemDecorationPowerful(RecyclerView.VERTICAL, getColor(R.color.color_ECECEC), DensityUtil.dip2px(this, 1)));

        tvInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InviteJoinActivity.class);

            }
        });
        // data1 is still null here; the list arrives later through setData1 when EmployeeListBean
        // is received.
        enterPrisePeppleAdapter = new EnterPrisePeppleAdapter(this, data1);
        mRecycle.setAdapter(enterPrisePeppleAdapter);

        enterPrisePeppleAdapter.setListener(new EnterPrisePeppleAdapter.onListener() {
            @Override
            public void OnListener(int position, String name) {
                // The request is sent only from the dialog's confirm callback, so cancelling sends
                // nothing.
                ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(EnterpriseCenterActivity.this, "提示", "确定要移除 ' " + name + " ' 吗？", "取消", "确定");
                serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        // Clearing drops pageSize and pageNum so the removal body carries only
                        // removedUserId; that key then stays in the map for later requests.
                        map.clear();
                        // The adapter passes the member's id (not the row index) in the first
                        // argument; it is sent as removedUserId.
                        map.put("removedUserId",position);
                        presenter.getpost("enterprise/removeEmployee", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);

                    }
                });
                serviceAlertDialog.show();
            }
        });
        initRefresh();

    }

    @Override
    public void initData() {
        // Starts the load chain; the info reply triggers the employee list request in success.
        presenter.getpost("enterprise/getEnterpriseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), EnterpriseInfoBean.class);
    }

    @Override
    public void success(Object o) {
        if (o != null) {
            // Last step of the chain; its data replaces the adapter's list.
            if (o instanceof EmployeeListBean) {
                EmployeeListBean employeeListBean = (EmployeeListBean) o;
                data1 = employeeListBean.getData();
                enterPrisePeppleAdapter.setData1(data1);
            }else if (o instanceof EnterpriseInfoBean){
                EnterpriseInfoBean enterpriseInfoBean= (EnterpriseInfoBean) o;
                // For example joinedCount 12 and vipCount 20 show as 企业人员：12/20.
                int joinedCount = enterpriseInfoBean.getData().getJoinedCount();
                int vipCount = enterpriseInfoBean.getData().getVipCount();
                tvNumberPeople.setText("企业人员："+joinedCount+"/"+vipCount);
                // Paging keys are added to the shared map, next to any key still in it such as
                // removedUserId.
                map.put("pageSize",pageSize);
                map.put("pageNum",pageNum);
                presenter.getpost("enterprise/getEmployeeList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), EmployeeListBean.class);

            }else if (o instanceof SuccesBean){
                SuccesBean succesBean= (SuccesBean) o;
                if (succesBean.getCode() == 0){
                //刷新接口
                    presenter.getpost("enterprise/getEnterpriseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), EnterpriseInfoBean.class);
                }else {
                    ToastUtils.show(succesBean.getMsg());
                }
            }

        }
    }

    /**
     * Errors are ignored, so a failed step ends the chain without feedback.
     */
    @Override
    public void error(String e) {

    }




    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload goes through mHandler with a 500 ms delay rather than running at
                // once.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 500L);
            }
        });
    }

}
