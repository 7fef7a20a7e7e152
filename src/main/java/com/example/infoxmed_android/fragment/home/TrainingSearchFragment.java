/*
 * Runs a paged keyword search against "tiku/guipei/search" inside a SmartRefreshLayout, where only
 * the pull-up load-more gesture is enabled. loadData creates the adapter with the keyword and
 * posts page 1. Each load-more gesture posts message 2 to mHandler after 500 ms, and the handler
 * then increments pageNum and posts the next page. success replaces the adapter data on page 1 and
 * appends it on later pages. error rolls pageNum back, so the next gesture asks for the same page
 * again.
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
import com.example.infoxmed_android.adapter.TrainingSearchAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.TrainingSearchBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrainingSearchFragment extends BasesFragment implements MyView {

    private RecyclerView mRvSearch;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 20;
    private TrainingSearchAdapter trainingSearchAdapter;
    private LinearLayout mNoDataLin;
    /**
     * Holds only the most recent page and is still null when the adapter is built in loadData.
     */
    private List<TrainingSearchBean.DataBean> data1;
    private SmartRefreshLayout refreshLayout;
    private String trim;

    @Override
    public int getLayout() {
        return R.layout.training_search_layout;
    }

    @Override
    public void initViews(View view) {
        mRvSearch = view.findViewById(R.id.rv_search);
        mNoDataLin = view.findViewById(R.id.noDataLin);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRvSearch.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        initRefresh();
    }

    public static TrainingSearchFragment newInstance(String trim) {
        Bundle args = new Bundle();
        args.putString("trim", trim);
        TrainingSearchFragment fragment = new TrainingSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // getArguments() is null unless the fragment was created through newInstance.
        trim = getArguments().getString("trim");
        // The adapter is built here instead of in initViews because it needs the keyword from the
        // arguments.
        trainingSearchAdapter = new TrainingSearchAdapter(getActivity(), trim, data1);
        mRvSearch.setAdapter(trainingSearchAdapter);
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost(
        "tiku/guipei/search",
        RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), TrainingSearchBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof TrainingSearchBean) {
            TrainingSearchBean searchBean = (TrainingSearchBean) data;
            // Replies whose data is null change nothing, including pageNum.
            if (searchBean.getData() != null) {
                data1 = searchBean.getData();
                refreshLayout.finishLoadMore(true);
                // pageNum is still 1 only for the reply to loadData's request, because every
                // load-more increments it first.
                if (pageNum == 1) {
                    trainingSearchAdapter.setData1(data1);
                    mNoDataLin.setVisibility(View.GONE);
                    mRvSearch.setVisibility(View.VISIBLE);
                } else {
                    trainingSearchAdapter.addData(data1);
                }
            }

        }
    }

    @Override
    public void error(String error) {
        // Example: if page 3 fails, pageNum returns to 2 and the next load-more requests 3 again;
        // page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        refreshLayout.finishLoadMore(false);
    }

    private void initRefresh(){
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // what = 2 must match the case handled in mHandler, and the 500 ms delay postpones
                // the request after the gesture.
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });
    }

    //设置消息传递
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Same paging step as the first request, except pageNum is incremented before
                    // the map is rebuilt.
                    pageNum++;
                    map.clear();
                    map.put("keywords", trim);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("tiku/guipei/search",
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), TrainingSearchBean.class);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
