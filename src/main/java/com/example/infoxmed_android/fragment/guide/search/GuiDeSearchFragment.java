/*
 * Shows a list of top guidelines when the page opens, and runs a paged keyword search when the
 * search button is tapped. Both requests go through the same presenter and come back to success or
 * error, which tell them apart by response type. A search hides the top list and shows the results
 * container. Scrolling to the end posts a message to mHandler, which moves to the next page and
 * sends the request again. Clearing the text box goes back to the top list. pageNum, isFirst and
 * the shared request map are fields, so the search button, load-more, the text watcher and the
 * callbacks must keep them in step.
 */
package com.example.infoxmed_android.fragment.guide.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.adapter.GuideAdapter;
import com.example.infoxmed_android.adapter.home.GuidelineTopAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.home.GuidelineTopBean;
import com.example.infoxmed_android.bean.my.GuiDeListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as three listeners at once: the presenter's MyView callback, the item-click listener for
 * search results, and the click listener for the search button.
 */
public class GuiDeSearchFragment extends BasesFragment implements MyView, BaseViewHolder.OnItemClickListener<GuiDeListBean.DataBean>, View.OnClickListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private EditText mEtContent;
    private LinearLayout mLinearlayoutTop;
    private FrameLayout mRecycleviewSearch;

    private GuideAdapter guideAdapter;
    /**
     * One map is reused for every request. getSearchList overwrites its three keys each time, and
     * loadData serializes the same map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The presenter gets this fragment as its MyView, so every response arrives in success or
     * error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Search page, starting at 1. It goes up on load-more, goes back down when a load-more fails,
     * and resets to 1 on a new search or when the text is cleared.
     */
    private int pageNum = 1;
    /**
     * A page shorter than this is treated as the last one. For example, 7 results against 10 turns
     * load-more off.
     */
    private int pageSize = 10;
    /**
     * True until the first non-empty page of the current search is shown. It decides between
     * showing the list and appending to it, and between the empty view and ending a load-more.
     */
    private boolean isFirst = true;
    private GuidelineTopAdapter guidelineTopAdapter;
    /**
     * Makes the "valid search" event log only on the first result click for this fragment
     * instance. A new search does not reset it.
     */
    private boolean isFirstClick = true;

    @Override
    public void initViews(@NonNull View view) {
        mEtContent = view.findViewById(R.id.et_content);
        TextView tvSearch = view.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        mLinearlayoutTop = view.findViewById(R.id.linearlayout_top);
        mRecycleviewSearch = view.findViewById(R.id.recycleview_search);

        //recyclerView
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10));
        mRecycleviewSearch.addView(mCustomRecyclerView);
        // Both adapters start with no data and are filled only from success.
        guideAdapter = new GuideAdapter(getActivity(), R.layout.layout_item_guide, null);
        guideAdapter.setOnItemClickListener(GuiDeSearchFragment.this);
        mCustomRecyclerView.setAdapter(guideAdapter);

        RecyclerView recycleviewTop = view.findViewById(R.id.recycleview_top);
        guidelineTopAdapter = new GuidelineTopAdapter(getActivity(), R.layout.layout_guideline_top, null);
        recycleviewTop.setAdapter(guidelineTopAdapter);
        recycleviewTop.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycleviewTop.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_FFFFFF), PixelUtil.dip2px(getActivity(), 10)));

        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does not call the search directly. It posts what = 1, and mHandler
                // advances pageNum and then requests.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }

        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String content = s.toString();
                // Only an empty box does anything here. It resets paging, clears results and shows
                // the top list again, without sending a request. Typing text never searches; only
                // the button does.
                if (content.isEmpty()) {
                    isFirst = true;
                    pageNum = 1;
                    guideAdapter.clearAdaper();

                    mLinearlayoutTop.setVisibility(View.VISIBLE);
                    mRecycleviewSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void loadData() {
        presenter.getpost("guideline/getGuidelineTop10", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), GuidelineTopBean.class);
    }

    @Override
    public void success(Object data) {
        // Both the top-10 request and the search request report here, so the runtime type of the
        // response picks the branch.
        if (data instanceof GuidelineTopBean) {
            GuidelineTopBean guidelineTopBean = (GuidelineTopBean) data;
            if (guidelineTopBean != null && guidelineTopBean.getData() != null) {
                mLinearlayoutTop.setVisibility(View.VISIBLE);
                guidelineTopAdapter.refreshAdapter(guidelineTopBean.getData());
            }
        } else if (data instanceof GuiDeListBean) {
            GuiDeListBean guiDeListBean = (GuiDeListBean) data;
            List<GuiDeListBean.DataBean> dataList = guiDeListBean.getData();
            // A page with data is handled here. An empty or null page shows the empty view when
            // it is the first page. On later pages it ends the load-more and turns it off.
            if (dataList != null && dataList.size() > 0) {
                if (isFirst) {
                    mCustomRecyclerView.showRecyclerView();
                    guideAdapter.refreshAdapter(dataList, isFirst);
                    isFirst = false;
                    // Here this is the first page. A short first page, such as 4 of 10, means no
                    // second page exists.
                    if (dataList.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }

                } else {
                    mCustomRecyclerView.finishLoadMore();
                    guideAdapter.refreshAdapter(dataList, isFirst);
                    if (dataList.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            } else {
                if (isFirst) {
                    mCustomRecyclerView.showEmptyView();
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void error(String data) {
        // A failed first page shows the empty view. A failed load-more undoes the increment made
        // in mHandler, so the next load-more asks for the same page again. For example, page 3
        // fails, pageNum drops back to 2, and the next scroll requests 3.
        if (isFirst) {
            mCustomRecyclerView.showEmptyView();
        } else {
            pageNum--;
            mCustomRecyclerView.finishLoadMore();
        }
        ToastUtils.show(data);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_guide_search;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int postion, GuiDeListBean.DataBean data, Object tag) {
        // When NoDoubleClick.check returns true for the 500 ms window, the tap is dropped.
        if (NoDoubleClick.check(500L)) {
            return;
        }
        if (isFirstClick) {
            isFirstClick = false;
            DotUtile.addUserUA(getActivity(), "[APP]指南标题搜索有效");
        }
        Bundle bundle = new Bundle();
        // The details screen receives the guide's id under the key "guide_id".
        bundle.putInt("guide_id", data.getId());
        IntentUtils.getIntents().Intent(getActivity(), GuideDetailsActivity.class, bundle);
        DotUtile.requestRetrofit("7", data.getId(), SpzUtils.getStringsUserId());
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int postion, GuiDeListBean.DataBean data, Object tag) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {
            if (NoDoubleClick.check(500L)) {
                return;
            }
            String content = mEtContent.getText().toString();
            // An empty query only shows a toast. No request is sent and the view state stays as it
            // is.
            if (content.isEmpty()) {
                ToastUtils.show("请输入搜索内容");
            } else {
                // Paging state is reset before getSearchList reads pageNum. Load-more is turned
                // back on because a short page in an earlier search may have disabled it.
                isFirst = true;
                pageNum = 1;
                getSearchList();

                guideAdapter.clearAdaper();
                mCustomRecyclerView.setShowLoading();
                mCustomRecyclerView.setLoadMoreEnabled(true);
                mLinearlayoutTop.setVisibility(View.GONE);
                mRecycleviewSearch.setVisibility(View.VISIBLE);
                DotUtile.addUserUA(getActivity(), "[APP]指南标题搜索");
            }

        }
    }

    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // pageNum is increased before the request. error() decreases it again if this page
                // fails.
                pageNum++;
                getSearchList();
            }
        }

    };

    private void getSearchList() {
        // The keywords are read from the box each time a request is sent, so a load-more uses
        // whatever text is in the box at that moment.
        map.put("keywords", mEtContent.getText().toString());
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("guideline/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), GuiDeListBean.class);
    }

}
