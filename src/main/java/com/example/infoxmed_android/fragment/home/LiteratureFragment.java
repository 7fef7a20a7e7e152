/*
 * Shows a paged list of hot documents fetched from the home/hotDocument endpoint, and opens a
 * detail screen when a row is tapped. loadData sends the first request, then attaches the adapter
 * and a scroll listener. Each time scrolling stops on the last row, PAGE_NUM goes up and another
 * page is fetched and appended. The isFirst flag is shared by setUi, which resets to page 1, and
 * the response callback, which uses it to decide whether a page replaces or extends the list.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.adapter.DocumentAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.google.gson.Gson;

import java.util.HashMap;

public class LiteratureFragment extends BasesFragment implements BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean> {

    private RecyclerView mRecycleView;
    private LinearLayout mNoData;
    private DocumentAdapter documentAdapter;
    /**
     * Request body holder, cleared before each request so that it carries only the page number and
     * page size.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Stays false until a response arrives after a reset; while it is false, the next response
     * replaces the adapter contents instead of appending to them.
     */
    private boolean isFirst = false;
    /**
     * Position of the last row on screen; it is refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number for the next request; PAGE_COUNT is the page size sent with it.
     */
    private int PAGE_NUM = 1;
    private int PAGE_COUNT = 10;

    @Override
    public void initViews(View view) {
        mRecycleView = view.findViewById(R.id.recycleView);
        mNoData = view.findViewById(R.id.lin_nodata);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.addItemDecoration(new ItemDecorationPowerful(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(),10)));
        mRecycleView.setLayoutManager(linearLayoutManager);
    }


    @Override
    public void loadData() {
        // The request is asynchronous and its callback reads documentAdapter, so the adapter must
        // be assigned on the next lines before a response is delivered.
        updateRecyclerView();
        documentAdapter = new DocumentAdapter(getActivity(), R.layout.item_homeliterature, null);
        documentAdapter.setOnItemClickListener(this);
        mRecycleView.setAdapter(documentAdapter);
        initUpdata();
    }

    /**
     * Resets paging and the replace flag, then reloads page 1 so the fresh result replaces the
     * current list.
     */
    public void setUi() {
        isFirst = false;
        PAGE_NUM = 1;
        updateRecyclerView();
    }

    private void initUpdata() {
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling has stopped on the final row. With 10
                // rows the last index is 9, and 9 + 1 equals the count of 10, so PAGE_NUM goes
                // from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == documentAdapter.getItemCount()) {
                    PAGE_NUM++;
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
        map.clear();
        map.put("pageNum", PAGE_NUM);
        map.put("pageSize", PAGE_COUNT);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/hotDocument", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String data) {
                // A null body is ignored and the list is left unchanged.
                if (data != null) {
                    LiteratureBean literature = new Gson().fromJson(data, LiteratureBean.class);
                    // Later pages are appended with the false flag. The first response after a
                    // reset replaces the data and swaps the no-data view for the list.
                    if (isFirst) {
                        documentAdapter.refreshAdapter(literature.getData(), false);
                    } else {
                        isFirst = true;
                        mNoData.setVisibility(View.GONE);
                        mRecycleView.setVisibility(View.VISIBLE);
                        documentAdapter.refreshAdapter(literature.getData(), true);
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.literature_layout;
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, int position, LiteratureBean.DataBean dataBean, Object o) {
        // Marks the item as clicked and redraws only that row, so its clicked state shows.
        dataBean.setClick(true);
        documentAdapter.refreshAdapter(position);
        // This call is made whether or not the user is logged in. The detail screen opens only
        // when isLogin returns true, and the id is passed to it as a string under "id".
        DotUtile.requestRetrofit("1", dataBean.getId(), SpzUtils.getStringsUserId());
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(dataBean.getId()));
            IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder baseViewHolder, int position, LiteratureBean.DataBean dataBean, Object o) {
    }

}
