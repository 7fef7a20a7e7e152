/*
 * Shows a paged list of clinical test entries for one second-level id and year, both read from the
 * starting intent. initData requests the first page behind a loading dialog. Further pages come
 * from the layout's load-more gesture, which goes through a handler with a one-second delay before
 * the page counter is raised and the next request is sent. Replies land in success, where
 * isLoadMore decides whether the adapter's list is replaced or appended to.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SecondLevelAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ClinicTestListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SecondLevelActivity extends BaseActivity implements MyView {

    private RecyclerView secondLevelRecycleView;
    private SmartRefreshLayout refreshLayout;
    private HashMap<String, Object> map=new HashMap<>();
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    private SecondLevelAdapter secondLevelAdapter;
    /**
     * Handed to the adapter when it is created; success later points this field at each reply's
     * list.
     */
    private List<ClinicTestListBean.DataBean> data2=new ArrayList<>();
    /**
     * False until a non-empty page has been shown. It decides between replacing and appending, and
     * which empty-result toast appears.
     */
    private boolean isLoadMore=false;
    /**
     * The id extra, or 0 when it is absent; it is sent as secondLevelId.
     */
    private int trialsId;
    /**
     * Replaced by the date extra in initView and sent as year.
     */
    private String searchTime="";
    private int pageNum = 1;
    private int pageSize=20;
    private LoadingDialog loadingDialog;

    @Override
    public int intiLayout() {
        return R.layout.activity_second_level;
    }

    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 2, posted by initRefresh, loads the next page. For example, after page
            // 1 it asks for page 2 with the same secondLevelId and year and pageSize 20.
            if (msg.what==2){
                pageNum++;
                map.clear();
                map.put("secondLevelId",trialsId);
                map.put("year",searchTime);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                JSONObject jsonObject = new JSONObject(map);
                String json = String.valueOf(jsonObject);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                presenter.getpost("medtools/getClinicTestList",body,ClinicTestListBean.class);
            }
            return false;
        }
    });
    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this,"加载中");
        new TitleBuilder(SecondLevelActivity.this).setTitleText(getIntent().getStringExtra("title")).setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        searchTime=getIntent().getStringExtra("date");
        trialsId=getIntent().getIntExtra("id",0);
        refreshLayout=findViewById(R.id.refreshLayout);
        secondLevelRecycleView=findViewById(R.id.secondLevelRecycleView);
        secondLevelRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        secondLevelAdapter=new SecondLevelAdapter(this,data2);
        secondLevelRecycleView.setAdapter(secondLevelAdapter);
        initRefresh();
     }



    @Override
    public void initData() {
        map.put("secondLevelId",trialsId);
        map.put("year",searchTime);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(map);
        String json = String.valueOf(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        presenter.getpost("medtools/getClinicTestList",body,ClinicTestListBean.class);
        // Shown after the request is queued. It is closed in success and in error.
        loadingDialog.show();
    }

    @Override
    public void error(String error) {
        loadingDialog.close();
        // Marks the load-more as failed so the footer stops.
        refreshLayout.finishLoadMore(false);
        ToastUtils.show(error);
    }

    @Override
    public void success(Object o) {
        loadingDialog.close();
        if (o instanceof ClinicTestListBean) {
            // getData may return null; the check below treats that like an empty page.
            data2 = ((ClinicTestListBean) o).getData();
            refreshLayout.finishLoadMore(true);
            if (data2 != null && data2.size() > 0) {
                if (!isLoadMore) {
                    secondLevelAdapter.setData2(data2);
                } else {
                    secondLevelAdapter.addData(data2);
                }
                // Set after the first non-empty page, so every later page is appended.
                isLoadMore = true;
            } else {
                // An empty first page and an empty later page get different toasts.
                if (!isLoadMore) {
                    ToastUtils.show("暂无");
                } else {
                    ToastUtils.show("暂无更多");
                }

            }
        }
    }



    private void initRefresh() {
        // Only load-more is enabled, so the list cannot be pulled to refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what=2;
             // The 1000 ms delay means the next page request goes out one second after the
             // gesture.
             mHandler.sendMessageDelayed(message,1000);
            }
        });
    }


}
