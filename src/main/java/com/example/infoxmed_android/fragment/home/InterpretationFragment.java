/*
 * Shows a paged list of literature-analysis entries in a vertical RecyclerView, ten per page,
 * loaded from the "home/literatureAnalysis" endpoint. loadData binds the adapter to data1, fetches
 * page one and then installs a scroll listener. The listener records the last visible position
 * while scrolling and requests the next page when scrolling stops on the final adapter item. The
 * TYPE flag decides whether a response replaces the adapter's contents or is appended to them, and
 * setUi clears it so the list restarts at page one.
 */
package com.example.infoxmed_android.fragment.home;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ListVideoAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureAnalysisBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:文献解读
 */
public class InterpretationFragment extends BasesFragment {
    private RecyclerView rectangles;
    private ListVideoAdapter listVideoAdapter;
    private HashMap<String, Object> map = new HashMap<>();
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * False means the next non-empty response replaces the adapter data; it flips to true on that
     * replacement so every later page is appended instead.
     */
    private boolean TYPE = false;
    private List<LiteratureAnalysisBean.DataBean> data1 = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Refreshed on every scroll event and compared with the adapter's item count once scrolling
     * stops.
     */
    private int lastVisibleItem = 0;
    private LinearLayout lin_nodata;

    @Override
    public int getLayout() {
        return R.layout.interpretation_layout;
    }

    @Override
    public void initViews(View parent) {
        rectangles = parent.findViewById(R.id.rectangles);
        lin_nodata = parent.findViewById(R.id.lin_nodata);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        rectangles.addItemDecoration(mDividerItemDecoration);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rectangles.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void loadData() {
        listVideoAdapter = new ListVideoAdapter(getActivity(), data1);
        rectangles.setAdapter(listVideoAdapter);
        updateRecyclerView();
        initUpdata();
    }

    /**
     * Resets paging before the request so the first response is passed to setData1 and replaces
     * whatever the list showed.
     */
    public void setUi() {
        TYPE = false;
        pageNum = 1;
        updateRecyclerView();
    }

    private void initUpdata() {
        rectangles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list is idle, isFadeTips is false and the last visible
                // index is the adapter's final position; e.g. with 10 items, lastVisibleItem 9
                // gives 9 + 1 == 10, so pageNum becomes 2 and page two is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !listVideoAdapter.isFadeTips() && lastVisibleItem + 1 == listVideoAdapter.getItemCount()) {
                    pageNum++;
                    updateRecyclerView();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void updateRecyclerView() {
        // The map field is reused for every request, so it is cleared before this call's paging
        // values are put in.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/literatureAnalysis", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    LiteratureAnalysisBean literatureAnalysisBean = new Gson().fromJson(response, LiteratureAnalysisBean.class);
                    // A null or empty data array changes nothing: the list, page flag and no-data
                    // view all stay as they were.
                    if (literatureAnalysisBean.getData() != null && literatureAnalysisBean.getData().size() > 0) {
                        data1 = literatureAnalysisBean.getData();
                        if (TYPE) {
                            listVideoAdapter.addData1(data1);
                        } else {
                            TYPE = true;
                            listVideoAdapter.setData1(data1);
                        }
                        lin_nodata.setVisibility(View.GONE);
                        rectangles.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged, and pageNum keeps the value it was given before the
                // request.
                Log.e("TAG", "onResponse: " + e.toString());
            }
        });
    }
}
