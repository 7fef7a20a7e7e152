/*
 * Runs a paged keyword search against "tiku/search" and shows the results in a vertical list, with
 * a placeholder layout when the first search finds nothing. loadData reads the keyword passed to
 * newInstance and posts page 1 as JSON through the presenter, and success receives the decoded
 * QuestionBean. A scroll listener installed by initViews waits for the list to settle on its last
 * row and then requests the next page, which success appends instead of replacing. The flags
 * first, ISDECLINE and refreshFooter are shared by the listener and success. They decide whether a
 * reply replaces or appends, and whether an empty reply means no results or no further pages.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.QuestionSearchAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.QuestionBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TiKuSearchFragment extends BasesFragment implements MyView {
    private RecyclerView rvSearch;
    /**
     * The request body map is cleared and rebuilt for every page, so keywords, pageNum and
     * pageSize always travel together.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Page numbers start at 1, and each load-more request increments this before sending.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private QuestionSearchAdapter questionSearchAdapter;
    private LinearLayout noDataLin;
    private LinearLayoutManager linearLayoutManager;
    private List<QuestionBean.DataBean> data1 = new ArrayList<>();
    /**
     * Stays false until the first non-empty reply has been passed to setList; after that, replies
     * go through updateList.
     */
    private boolean first = false;
    private int lastVisibleItem = 0;
    private boolean refreshFooter = true;
    private String trim;
    /**
     * Set true once the user has scrolled to the bottom, so later empty replies count as the end
     * of the list instead of an empty search.
     */
    private boolean ISDECLINE = false;


    @Override
    public int getLayout() {
        return R.layout.tikusearch_layout;
    }

    @Override
    public void initViews(View view) {
        rvSearch = view.findViewById(R.id.rv_search);
        noDataLin = view.findViewById(R.id.noDataLin);
        // The adapter starts over the empty data1 list, and content arrives later through setList
        // and updateList.
        questionSearchAdapter = new QuestionSearchAdapter(getActivity(), data1);
        rvSearch.setAdapter(questionSearchAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        rvSearch.setLayoutManager(linearLayoutManager);
        // The scroll listener is attached after the layout manager is set, because onScrolled
        // reads linearLayoutManager.
        initUpdata();
    }

    public static TiKuSearchFragment newInstance(String trim) {
        Bundle args = new Bundle();
        args.putString("trim",trim);
        TiKuSearchFragment fragment = new TiKuSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // getArguments() is null unless arguments were set, so the fragment must be created
        // through newInstance.
        trim = getArguments().getString("trim");
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost(
                "tiku/search",
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), QuestionBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof QuestionBean) {
            data1 = ((QuestionBean) data).getData();
            if (data1 != null && data1.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                rvSearch.setVisibility(View.VISIBLE);
                questionSearchAdapter.setkeywords(trim);
                // Example: the first reply of 20 items goes to setList and sets first, and the
                // page 2 reply is handed to updateList with true.
                if (first) {
                    questionSearchAdapter.updateList(data1, true);
                } else {
                    first = true;
                    questionSearchAdapter.setList(data1);
                }
            } else {
                // An empty reply after paging has started disables further requests; before that,
                // it swaps the list for the placeholder.
                if (ISDECLINE) {
                    refreshFooter = false;
                    ToastUtils.show("没有更多");
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    ToastUtils.show("没搜到~");
                }
            }
        }
    }

    @Override
    public void error(String error) {

    }
    private void initUpdata() {
        //第一次滑动到底部标记
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 items, the last visible position is 19, so 19 + 1 == 20 and
                    // the next page is requested, unless the adapter's isFadeTips reports true.
                    if (!questionSearchAdapter.isFadeTips() && lastVisibleItem + 1 == questionSearchAdapter.getItemCount()) {
                        // This is set even when refreshFooter is already false, so an empty reply
                        // after scrolling is never reported as an empty search.
                        ISDECLINE = true;
                        if (refreshFooter) {
                            updateRecyclerView();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll, so the idle check above compares against the final
                // resting position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * pageNum is incremented before the body is built, so the first call requests page 2.
     */
    private void updateRecyclerView() {
        pageNum++;
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost(
                "tiku/search",
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), QuestionBean.class);
    }

}
