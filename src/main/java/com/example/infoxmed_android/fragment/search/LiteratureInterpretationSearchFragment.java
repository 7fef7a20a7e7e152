/*
 * Runs a keyword search for literature analyses and shows the results as a paged list. loadData
 * reads the keyword from the fragment arguments, posts page 1 to the presenter as a JSON body and
 * shows the loading dialog; the presenter answers through success or error. A scroll listener
 * tracks the last visible row and, when scrolling stops on the final row, asks updateRecyclerView
 * to post the next page. The first non-empty page replaces the adapter's data and later pages are
 * appended, while an empty page after scrolling stops further paging. loadData shows the dialog
 * that initViews creates, so initViews has to run first.
 */
package com.example.infoxmed_android.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.LiteratureInterpretationAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureAnalysisBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 文献解读搜索
 */
public class LiteratureInterpretationSearchFragment extends BasesFragment implements MyView {

    /**
     * Search keyword read from the "trim" argument; sent as "keywords" in every request and passed
     * to the adapter with each non-empty page.
     */
    private String trim;
    private LoadingDialog loadingDialog;
    /**
     * Request fields, filled before each post and turned into the JSON body by Gson.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    //当前页面
    private int pageNum = 1;
    // 每页现实数量
    private int pageSize = 20;
    private RecyclerView rvSearch;
    /**
     * False until the first non-empty page has been set on the adapter; after that, non-empty
     * pages are appended instead of replacing the list.
     */
    private boolean first = false;
    private List<LiteratureAnalysisBean.DataBean> data1 = new ArrayList<>();
    private LiteratureInterpretationAdapter literatureInterpretationAdapter;
    /**
     * Set once scrolling stops on the last row; from then on an empty response means "no more"
     * rather than "nothing found".
     */
    private boolean ISDECLINE = false;
    /**
     * Cleared when a later page comes back empty, which stops the scroll listener from requesting
     * any more pages.
     */
    private boolean refreshFooter = true;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout noDataLin;

    @Override
    public int getLayout() {
        return R.layout.literature_interpretation_search_layout;
    }


    /**
     * Stores the keyword under "trim", where loadData reads it back.
     */
    public static LiteratureInterpretationSearchFragment newInstance(String be_bering) {
        Bundle args = new Bundle();
        args.putString("trim", be_bering);
        LiteratureInterpretationSearchFragment f = new LiteratureInterpretationSearchFragment();
        f.setArguments(args);
        return f;
    }


    @Override
    public void initViews(View view) {
        rvSearch = view.findViewById(R.id.rv_search);
        noDataLin = view.findViewById(R.id.noDataLin);
        noDataLin.setVisibility(View.GONE);
        // The adapter starts with the empty data1 list; results reach it later through setData1 or
        // addData1.
        literatureInterpretationAdapter = new LiteratureInterpretationAdapter(getActivity(), data1);
        rvSearch.setAdapter(literatureInterpretationAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        rvSearch.addItemDecoration(dividerItemDecoration);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSearch.setLayoutManager(linearLayoutManager);

        // Called after the adapter and layout manager are set, because the scroll callbacks use
        // both.
        initUpdata();
        // 加载弹框
        loadingDialog = new LoadingDialog(getActivity(), "加载中");
    }


    @Override
    public void loadData() {

        trim = getArguments().getString("trim");
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("home/searchLiteratureAnalysis", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), LiteratureAnalysisBean.class);
        // Closed in success when a LiteratureAnalysisBean arrives, or in error.
        loadingDialog.show();

    }


    @Override
    public void success(Object object) {

        if (object instanceof LiteratureAnalysisBean) {

            LiteratureAnalysisBean bean = (LiteratureAnalysisBean) object;
            loadingDialog.close();
            // data1 now points at the response list; the adapter gets it through setData1 or
            // addData1 below.
            data1 = bean.getData();
            if (data1 != null && data1.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                rvSearch.setVisibility(View.VISIBLE);
                literatureInterpretationAdapter.setkeywords(trim);
                // 有数据
                if (first) {
                    literatureInterpretationAdapter.addData1(data1);
                } else {
                    first = true;
                    literatureInterpretationAdapter.setData1(data1);
                }

            } else {
                // 没数据
                if (ISDECLINE) {
                    // Only reached after a scroll-triggered page: the list stays visible and the
                    // scroll listener stops asking for pages.
                    refreshFooter = false;
                    ToastUtils.show("没有更多");
                } else {
                    // An empty first result swaps the list for the no-data view.
                    noDataLin.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    ToastUtils.show("没搜到~");
                }
            }
        }

    }

    /**
     * Adds the scroll listener that drives paging: onScrolled records the last visible row and
     * onScrollStateChanged loads more when scrolling stops at the end.
     */
    private void initUpdata() {

        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows, lastVisibleItem 19 gives 19 + 1 == 20, so the next page
                // is requested once scrolling goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1 == literatureInterpretationAdapter.getItemCount())) {
                    ISDECLINE = true;
                    // 更新
                    if (refreshFooter) {
                        updateRecyclerView();
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    /**
     * Posts the next page number with the same keyword and size; no loading dialog is shown here,
     * and the reply comes back through success.
     */
    private void updateRecyclerView() {

        // 查询更多下面数据
        pageNum = pageNum + 1;

        // 更新
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("home/searchLiteratureAnalysis", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), LiteratureAnalysisBean.class);

    }


    @Override
    public void error(String error) {
        // Closes the dialog that loadData opened; the list and page number are left as they are.
        loadingDialog.close();
    }
}
