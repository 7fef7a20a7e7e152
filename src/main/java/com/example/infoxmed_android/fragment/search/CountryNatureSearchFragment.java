/*
 * Shows keyword search results as a vertical, paged list. The keyword arrives as a fragment
 * argument. loadData posts page 1 as JSON through the presenter and attaches the adapter. success
 * hands the first non-empty page to setData1 and later pages to updateList. A scroll listener
 * requests the next page when scrolling stops on the last row, and error steps pageNum back. The
 * shared fields pageNum, map, first, ISDECLINE and refreshFooter carry the paging state between
 * these calls.
 */
package com.example.infoxmed_android.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CountryNatureSearchAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.NaturalBean;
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

public class CountryNatureSearchFragment extends BasesFragment implements MyView {

    /**
     * Holds the keywords, pageNum and pageSize that Gson serializes into each request body.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private RecyclerView rvSearch;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The presenter reports each response back to this view through success or error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 20;
    private LoadingDialog loadingDialog;
    /**
     * Stays false until the first non-empty page arrives, and so decides between setData1 and
     * updateList.
     */
    private boolean first = false;
    /**
     * Replaced by each response's list instead of being added to here.
     */
    private List<NaturalBean.DataBean> data1 = new ArrayList<>();
    private CountryNatureSearchAdapter countryNatureSearchAdapter;
    private LinearLayout noDataLin;
    /**
     * Set once the user scrolls to the end, so a later empty response means the results are
     * exhausted rather than that nothing matched.
     */
    private boolean ISDECLINE = false;
    /**
     * Cleared when a page fetched after reaching the end comes back empty, which stops all further
     * page requests.
     */
    private boolean refreshFooter = true;
    /**
     * Zero-based position, refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem = 0;
    private String trim;

    /**
     * The keyword goes into the arguments so that loadData can read it back.
     */
    public static CountryNatureSearchFragment newInstance(String trim) {

        Bundle args = new Bundle();

        args.putString("trim", trim);
        CountryNatureSearchFragment fragment = new CountryNatureSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.country_nature_search_layout;
    }

    @Override
    public void initViews(View v) {
        rvSearch = v.findViewById(R.id.rv_search);
        noDataLin = v.findViewById(R.id.noDataLin);
        noDataLin.setVisibility(View.GONE);

        // 加载数据时的转圈控件
        loadingDialog = new LoadingDialog(getActivity(), "加载中");


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getActivity(),DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        rvSearch.addItemDecoration(dividerItemDecoration);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        rvSearch.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void loadData() {
        // getArguments returns the bundle only if one was set, as newInstance does. The keyword is
        // kept in trim for later pages and for the adapter.
        trim = getArguments().getString("trim");
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        presenter.getpost("medtools/gzr/gzrjjSearch2",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), NaturalBean.class);
        // 显示正在加载数据的控件
        loadingDialog.show();

         // success calls into countryNatureSearchAdapter, so it has to be assigned before a
         // response is handled.
         countryNatureSearchAdapter = new CountryNatureSearchAdapter(getActivity(), data1);
         rvSearch.setAdapter(countryNatureSearchAdapter);


         // 滑到底部时加载更多
         initUpdata();

    }

    @Override
    public void success(Object data) {
        if (data instanceof NaturalBean) {
            NaturalBean naturalBean = (NaturalBean) data;

            // 隐藏加载数据的控件
            loadingDialog.close();


            data1 = naturalBean.getData();
            if (data1 != null && data1.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                rvSearch.setVisibility(View.VISIBLE);
                countryNatureSearchAdapter.setkeywords(trim);
                // Example: the first page of 20 rows goes to setData1, and page 2, fetched after
                // scrolling, goes to updateList.
                if (first) {
                    countryNatureSearchAdapter.updateList(data1);
                } else {
                    first = true;
                    countryNatureSearchAdapter.setData1(data1);
                }
            } else {
                // Example: if page 2 comes back empty after a scroll to the end, the rows already
                // shown stay visible, paging stops and the no-more toast appears.
                if (ISDECLINE) {
                    refreshFooter = false;
                    ToastUtils.show("没有更多");
                    return;
                }
                rvSearch.setVisibility(View.GONE);
                noDataLin.setVisibility(View.VISIBLE);
                ToastUtils.show("没搜到~");
            }
        }
    }

    @Override
    public void error(String error) {
        loadingDialog.close();
        // Takes back the increment from updateRecyclerView so the next scroll asks for the same
        // page again. Page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private void initUpdata() {

        // 滑动停止在最后一项时请求下一页
        rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 items the last index is 19, so 19 + 1 == 20 means the final row is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == countryNatureSearchAdapter.getItemCount()) {
                    ISDECLINE = true;
                    if (refreshFooter){
                        updateRecyclerView();
                    }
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
        // The map is cleared and rebuilt so the body carries the new pageNum. These later pages do
        // not show the loading dialog.
        pageNum++;
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("medtools/gzr/gzrjjSearch2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), NaturalBean.class);


    }
}
