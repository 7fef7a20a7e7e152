/*
 * Runs a keyword search against "medtools/searchClinicalDocs" with the text passed as "trim", and
 * shows the results in a pull-to-refresh list that loads further pages on demand. loadData sends
 * the first search only when that text is non-empty. Refresh and load-more gestures post delayed
 * messages to mHandler, which resets or advances pageNum and calls initSearchLoad. success uses
 * the type flag to choose between the adapter's setContent after a reset and addData1 for later
 * pages, and turns load-more off once a page holds fewer than 20 rows or none.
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
import com.example.infoxmed_android.adapter.ResearchProgressAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ClinicalDocsListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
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

public class ResearchProgressFragment extends BasesFragment implements MyView {

    /**
     * Request parameters shared by every search; cleared and refilled in initSearchLoad.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private RefreshLayout mRefreshLayout;
    private ResearchProgressAdapter researchProgressAdapter;
    private RecyclerView rvList;
    /**
     * Starts as the empty list given to the adapter in initViews; success later points it at each
     * page's list.
     */
    private List<ClinicalDocsListBean.DataBean> content = new ArrayList<>();
    private int pageNum = 1;
    /**
     * success compares page length with the literal 20, so this value and that check must stay
     * equal for the end-of-results test to work.
     */
    private int pageSize = 20;
    /**
     * False means the next non-empty page replaces the adapter contents; set true after any
     * non-empty page and back to false on refresh.
     */
    private boolean type = false;
    private LinearLayout noDataLin;
    private LinearLayout linList;
    private String trim;

    public static ResearchProgressFragment newInstance(String trim) {
        ResearchProgressFragment fragment = new ResearchProgressFragment();
        Bundle args = new Bundle();
        args.putString("trim", trim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.research_progress_layout;
    }

    @Override
    public void initViews(View mRootView) {
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        rvList = mRootView.findViewById(R.id.rv_list);
        noDataLin = mRootView.findViewById(R.id.noDataLin);
        linList = mRootView.findViewById(R.id.lin_list);
        researchProgressAdapter = new ResearchProgressAdapter(getActivity(),content);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rvList.setAdapter(researchProgressAdapter);
        initRefresh();
    }

    @Override
    public void loadData() {
        trim = getArguments().getString("trim");
        // With null or empty text no request is sent and the list starts empty.
        if (trim != null && !trim.isEmpty()) {
            initSearchLoad();
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof ClinicalDocsListBean) {
            List<ClinicalDocsListBean.DataBean> data2 = ((ClinicalDocsListBean) data).getData();
            content = data2;
            if (data2 != null && content.size() > 0) {
                // A short page means there are no more results: e.g. 13 rows against a page size
                // of 20 disables load-more until a refresh turns it back on.
                if (content.size() < 20) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (!type) {
                    researchProgressAdapter.setContent(content);
                }else{
                    researchProgressAdapter.addData1(content);
                }
                type = true;
            } else {
                // The no-data view replaces the list only when nothing has been shown since the
                // last reset; an empty later page only stops load-more.
                if (!type) {
                    ToastUtils.show("暂无");
                    noDataLin.setVisibility(View.VISIBLE);
                    linList.setVisibility(View.GONE);
                }
                mRefreshLayout.setEnableLoadMore(false);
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
                // The refresh work runs 700 ms later in handleMessage case 1, not here.
                mHandler.sendMessageDelayed(message,700);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message,700);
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
                    // with type false so the reply replaces the list.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    type = false;
                    initSearchLoad();
                    break;
                case 2:
                    // Advances before the request, e.g. from page 1 to 2, and closes the load-more
                    // indicator before the reply arrives.
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initSearchLoad();
                    break;
            }
            return false;
        }
    });
    private void initSearchLoad() {
        // Shows the list and hides the no-data view before each request, so an earlier empty state
        // is cleared on refresh.
        linList.setVisibility(View.VISIBLE);
        noDataLin.setVisibility(View.GONE);
        map.clear();
        map.put("keywords",trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Keywords, page and size go out as a JSON body; the reply is parsed into
        // ClinicalDocsListBean and handled in success.
        presenter.getpost("medtools/searchClinicalDocs", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(new JSONObject(map))), ClinicalDocsListBean.class);
    }
}
