/*
 * Searches clinical trials by keyword through "medtools/searchClinicByKeywords" and lists the
 * results with pull-to-refresh and load-more paging. loadData reads the type and search text,
 * sends the first page request and attaches a ResearchSeachAdapter that also receives the
 * keywords. Refresh and load-more post delayed messages to mHandler, which resets or advances
 * pageNum before calling initLoad. success uses isType to choose between setData2 for a first page
 * and addData for later pages, and disables load-more when a page is short or empty.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ResearchSeachAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ClinicTestListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResearchSeachFragment extends BasesFragment implements MyView{
    /**
     * Request parameters shared by every search; cleared and refilled in initLoad.
     */
    private HashMap<String,Object>map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private RecyclerView recycleview;
    private int pageNum = 1;
    /**
     * Must stay equal to the literal 20 in success, which treats a shorter page as the last one.
     */
    private int pageSize = 20;
    private int type;
    private ResearchSeachAdapter researchSeachAdapter;
    private  RefreshLayout mRefreshLayout;
    /**
     * False means the next non-empty page replaces the adapter contents through setData2; true
     * after any non-empty page, reset on refresh.
     */
    private boolean isType = false;
    private String trim;
    private LinearLayout noDataLin;

    public static ResearchSeachFragment newInstance(int type,String trim) {
        ResearchSeachFragment fragment = new ResearchSeachFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("trim", trim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.medical_tool_layout;
    }

    @Override
    public void initViews(View mRootView) {
        recycleview = mRootView.findViewById(R.id.recycleview);
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        noDataLin = mRootView.findViewById(R.id.noDataLin);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        initRefresh();
    }
    /**
     * Empty list given to the adapter when it is created; success later points the field at each
     * page's list.
     */
    private List<ClinicTestListBean.DataBean> data1 = new ArrayList<>();
    @Override
    public void loadData() {
        type = getArguments().getInt("type");
        trim = getArguments().getString("trim");
        // success calls into researchSeachAdapter, which is assigned on the next line, so the
        // reply must be delivered after loadData returns.
        initLoad();
        researchSeachAdapter = new ResearchSeachAdapter(getActivity(), data1);
        // Hands the search text to the adapter along with the rows.
        researchSeachAdapter.setKeyWords(trim);
        recycleview.setAdapter(researchSeachAdapter);
    }
    @Override
    public void success(Object data) {
        if (data instanceof ClinicTestListBean) {
            List<ClinicTestListBean.DataBean> data2 = ((ClinicTestListBean) data).getData();
            data1 = data2;
            // An empty page always shows the no-data view and a toast, even when earlier pages are
            // already on screen.
            if (data1 == null || data1.size() <= 0) {
                mRefreshLayout.setEnableLoadMore(false);
                noDataLin.setVisibility(View.VISIBLE);
                ToastUtils.show("暂无");
            } else {
                // e.g. 20 rows keeps load-more on, while 7 rows turns it off until a refresh
                // re-enables it.
                if (data1.size() < 20) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (!isType) {
                    researchSeachAdapter.setData2(data1);
                } else {
                    researchSeachAdapter.addData(data1);
                }
                isType = true;
                // Any non-empty page hides the no-data view left by an earlier empty result.
                noDataLin.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void error(String message) {

    }
    private void initRefresh() {
        //加载更多和刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 1;
                // The refresh work runs 1000 ms later in handleMessage case 1, not here.
                mHandler.sendMessageDelayed(message,1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message,1000);

            }
        });
    }
    /**
     * Built with the looper of the thread that creates the fragment, so both delayed messages are
     * handled on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Closes the refresh indicator, re-enables load-more and restarts at page 1
                    // with isType false so the reply replaces the list.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    isType = false;
                    initLoad();
                    break;
                case 2:
                    // Advances before the request, e.g. from page 1 to 2, then closes the
                    // load-more indicator without waiting for the reply.
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initLoad();
                    break;
            }
            return false;
        }
    });
    private void initLoad() {
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // The map is serialized with Gson into a JSON object of the three keys; the reply is
        // parsed into ClinicTestListBean and handled in success.
        Gson gson = new Gson();
        presenter.getpost("medtools/searchClinicByKeywords", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(map)), ClinicTestListBean.class);
    }
}
