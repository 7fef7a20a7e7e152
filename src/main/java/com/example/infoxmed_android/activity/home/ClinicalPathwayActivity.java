/*
 * Shows a paged list of research-progress items in a RecyclerView with pull-to-refresh and
 * load-more. initData posts page 1 with page size 20 to "medtools/getResearchProgressList" and
 * registers the refresh listeners. Each pull or load-more sends mHandler a message delayed by 700
 * ms. The handler resets to page 1 or increments pageNum, then requests again through initLoad.
 * success replaces or appends the adapter content depending on the type flag, and switches between
 * the list and the empty-state view.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalPathwayAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ResearchProgressListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ClinicalPathwayActivity extends BaseActivity implements MyView {
     private HashMap<String,Object> map=new HashMap<>();
     private MyPresenterImpl presenter=new MyPresenterImpl(ClinicalPathwayActivity.this);
     /**
      * This starts at 1, goes up by one on each load-more and is reset to 1 by a refresh.
      */
     private int pageNum=1;
     private int pageSize=20;
     private TextView tvTime;
     private RefreshLayout mRefreshLayout;
     private RecyclerView rvList;
     private LinearLayout noDataLin;
     private ClinicalPathwayAdapter clinicalPathwayAdapter;
     private List<ResearchProgressListBean.DataBean> data1=new ArrayList<>();
     /**
      * False means the next non-empty page replaces the adapter content, and true means it is
      * appended. It becomes true after the first non-empty page and is set back to false by a
      * refresh.
      */
     private boolean type = false;
    @Override
    public void initView() {
        //新建标题栏
        TitleBuilder titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("研究进展")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                //添加右图标
                .setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ResearchSeachActivity.class);
                    }
                });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        rvList = findViewById(R.id.rv_list);
        tvTime = findViewById(R.id.tv_time);
        noDataLin=findViewById(R.id.noDataLin);
        noDataLin.setVisibility(View.GONE);
        // The adapter starts on the initial empty list; later pages reach it through setContent or
        // addData1.
        clinicalPathwayAdapter = new ClinicalPathwayAdapter(this, data1);
        rvList.setLayoutManager(new LinearLayoutManager(ClinicalPathwayActivity.this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(clinicalPathwayAdapter);
    }

    @Override
    public void initData() {
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        // The map serializes to a body such as {"pageNum":1,"pageSize":20}.
        presenter.getpost("medtools/getResearchProgressList",RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ResearchProgressListBean.class);
        // Listeners are registered after the first request, so a pull can overlap that request.
        initRefresh();
    }

    @Override
    public void success(Object o) {
        if (o instanceof ResearchProgressListBean){
            ResearchProgressListBean response=(ResearchProgressListBean)o;
            data1 = response.getData();
            if (data1 != null && data1.size() > 0) {
                // A page shorter than the literal 20, which matches pageSize, is treated as the
                // last one. For example, 13 items turn load-more off.
                if (data1.size() < 20) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (!type) {
                    noDataLin.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    clinicalPathwayAdapter.setContent(data1);
                } else {
                    clinicalPathwayAdapter.addData1(data1);
                }
                type = true;
            } else {
                // For an empty page the toast always shows, the empty view replaces the list only
                // when nothing has been shown yet, and load-more is turned off either way.
                ToastUtils.show("暂无");
                if (!type) {
                    noDataLin.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Request failures are ignored. The indicators were already stopped by the handler, but the
     * page counter has still moved.
     */
    @Override
    public void error(String stat) {

    }
    /**
     * The handler is built during activity construction, so it runs on the main looper and may
     * touch the views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The refresh indicator stops before the new data arrives. Load-more is turned
                    // back on in case a short page had turned it off.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    type = false;
                    initLoad();
                    break;
                case 2:
                    // pageNum is raised before initLoad runs, so the next request asks for the
                    // following page. After page 1, for example, it requests page 2.
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initLoad();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; the base handler does
            // nothing with the message.
            return false;
        }
    });
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message msg = new Message();
                msg.what = 1;
                // The 700 ms delay holds the refresh animation briefly before the request goes
                // out.
                mHandler.sendMessageDelayed(msg, 700);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 700);
            }
        });
    }
    private void initLoad() {
        // Clearing the map first means each body carries only the current page number and size.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("medtools/getResearchProgressList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ResearchProgressListBean.class);
    }
    @Override
    public int intiLayout() {
        return R.layout.activity_clinical_pathway;
    }
}
