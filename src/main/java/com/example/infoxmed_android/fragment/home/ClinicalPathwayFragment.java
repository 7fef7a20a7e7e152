/*
 * Runs a paged keyword search for research-progress items. The keyword comes from the fragment
 * arguments that newInstance sets. Pull-to-refresh and load-more each post a message that mHandler
 * handles 700 ms later. Refresh resets to page 1; load-more moves to the next page. The type flag
 * decides whether a response replaces the adapter's content or is appended to it.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalPathwayAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ResearchProgressListBean;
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

public class ClinicalPathwayFragment extends BasesFragment implements MyView {
    private RefreshLayout mRefreshLayout;
    private RecyclerView rvList;
    private LinearLayout noDataLin;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    /**
     * success checks against a literal 20 rather than this field, so the two must be changed
     * together.
     */
    private int pageSize = 20;
    /**
     * False means the next non-empty response replaces the list. It becomes true after any
     * non-empty page and goes back to false on refresh.
     */
    private boolean type = false;
    private LinearLayout linList;
    private ClinicalPathwayAdapter clinicalPathwayAdapter;
    /**
     * Starts as the empty list handed to the adapter. success then points this field at each
     * response's list.
     */
    private List<ResearchProgressListBean.DataBean> data1 = new ArrayList<>();
    private String trim;

    @Override
    public void initViews(@NonNull View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        rvList = view.findViewById(R.id.rv_list);
        noDataLin = view.findViewById(R.id.noDataLin);
        linList = view.findViewById(R.id.lin_list);

        clinicalPathwayAdapter = new ClinicalPathwayAdapter(getActivity(), data1);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvList.setAdapter(clinicalPathwayAdapter);

        initRefresh();
    }

    @Override
    public void loadData() {
        // No request is made when the search word is null or empty, so the list stays as laid out.
        trim = getArguments().getString("trim");
        if (trim != null && !trim.isEmpty()) {
            initSearchLoad();
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof ResearchProgressListBean) {
            ResearchProgressListBean listBean = (ResearchProgressListBean) data;
            data1 = listBean.getData();
            if (data1 != null && data1.size() > 0) {
                // Fewer than 20 rows marks the last page; 12 rows, for example, turns load-more
                // off.
                if (data1.size() < 20) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (!type) {
                    clinicalPathwayAdapter.setContent(data1);
                } else {
                    clinicalPathwayAdapter.addData1(data1);
                }
                type = true;
            } else {
                ToastUtils.show("暂无");
                // The no-data view replaces the list only if nothing has been shown yet. Load-more
                // is turned off in either case.
                if (!type) {
                    noDataLin.setVisibility(View.VISIBLE);
                    linList.setVisibility(View.GONE);
                }

                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void error(String data) {

    }

    @Override
    public int getLayout() {
        return R.layout.clinical_pathway_layout;
    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Refresh ends the refresh indicator at once and turns load-more back on. It then
                // restarts at page 1 with type false, so the reply replaces the list.
                case 1:
                    // 加载完毕
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    type = false;
                    initSearchLoad();
                    break;
                case 2:
                    // The load-more indicator is finished before the next page is requested, so it
                    // stops before that page's data arrives.
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initSearchLoad();
                    break;

            }
            return false;
        }
    });

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 1;
                // Both gestures go through mHandler with the same 700 ms delay.
                mHandler.sendMessageDelayed(message, 700);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 700);
            }
        });
    }

    private void initSearchLoad() {
        // The list is shown again before every request. success brings back the no-data view if
        // the first response is empty.
        linList.setVisibility(View.VISIBLE);
        noDataLin.setVisibility(View.GONE);
        // The map is cleared, so each body holds only keywords, pageNum and pageSize.
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("medtools/searchResearchProgress", body, ResearchProgressListBean.class);
    }

    /**
     * Stores the search word under "trim", the key loadData reads.
     */
    public static ClinicalPathwayFragment newInstance(String searchWord) {
        Bundle args = new Bundle();
        args.putString("trim", searchWord);
        ClinicalPathwayFragment fragment = new ClinicalPathwayFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
