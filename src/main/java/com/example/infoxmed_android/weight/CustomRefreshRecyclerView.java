/*
 * Wraps a pull-to-refresh layout, a vertical RecyclerView, a loading placeholder and an
 * empty-state panel from one inflated layout, and forwards setters to them. Callers register
 * refresh and load-more listeners, which are adapted into the refresh library's callbacks. After
 * each load they call finishRefresh or finishLoadMore and one of the visibility methods. Each
 * visibility method hides the placeholder, chooses between the list and the empty panel, ties
 * load-more to whether the list is shown, and closes the loading dialog that setShowLoading opens.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CustomRefreshRecyclerView extends FrameLayout {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLoadDataView;
    private LinearLayout mNoDataLinView;
    private TextView mTvContent;
    private ImageView mIvServiceSearch;
    private LoadingDialog loadingDialog;

    private boolean isShowLoading = true;

    public CustomRefreshRecyclerView(Context context) {
        // All setup happens in the two-argument constructor, so both paths inflate the same
        // layout.
        this(context, null);
    }

    public CustomRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attach set to true adds the layout to this frame and returns this
        // container, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_refresh_recycler_view, this, true);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mLoadDataView = view.findViewById(R.id.loadDataView);
        mNoDataLinView = view.findViewById(R.id.noDataLin);
        mTvContent = view.findViewById(R.id.tv_content);
        mIvServiceSearch = view.findViewById(R.id.iv_service_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // One dialog per view, opened by setShowLoading and closed by each visibility method.
        loadingDialog = new LoadingDialog(context, "加载中");
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The lambda drops the library's RefreshLayout argument, giving callers a no-argument
        // callback; the listener is only called when a refresh fires, so a null one goes unnoticed
        // until then.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> listener.onRefresh());
    }


    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> listener.onLoadMore());
    }

    public void setShowLoading() {
        // Nothing here closes the dialog except showEmptyView, showRecyclerView or
        // setRecyclerView, so one of them should follow.
        loadingDialog.show();
    }

    /**
     * Despite its name, this turns pull-to-refresh on or off rather than starting a refresh.
     */
    public void setRefreshing(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnabled(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    public void finishLoadMore() {
        // Passing true reports the load as successful when ending the footer's loading state.
        mRefreshLayout.finishLoadMore(true);
    }

    public void finishRefresh() {
        mRefreshLayout.finishRefresh(true);
    }

    public void setItemDecoration(int spaceV, int spaceH, int column) {
        ItemDecorationPowerful powerful = new ItemDecorationPowerful(spaceV, spaceH, column);
        // Each call adds another decoration without removing earlier ones, so repeated calls stack
        // their offsets.
        mRecyclerView.addItemDecoration(powerful);
    }

    public void showEmptyView() {
        mLoadDataView.setVisibility(GONE);
        mRecyclerView.setVisibility(GONE);
        mNoDataLinView.setVisibility(VISIBLE);
        // No further pages are requested while the empty panel is showing.
        mRefreshLayout.setEnableLoadMore(false);
        loadingDialog.close();
    }

    public void showRecyclerView() {
        mLoadDataView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        mNoDataLinView.setVisibility(GONE);
        mRefreshLayout.setEnableLoadMore(true);
        loadingDialog.close();
    }

    /**
     * Merges the two methods above: true behaves like showEmptyView, false like showRecyclerView.
     */
    public void setRecyclerView(boolean isNull) {
        mLoadDataView.setVisibility(GONE);
        mRecyclerView.setVisibility(isNull ? GONE : VISIBLE);
        mNoDataLinView.setVisibility(isNull ? VISIBLE : GONE);
        mRefreshLayout.setEnableLoadMore(isNull ? false : true);
        loadingDialog.close();
    }

    public boolean getIsShowLoading() {
        return isShowLoading;
    }

    public void setServiceSearch() {
        // Changes the empty panel's message and reveals the search image; it does not make the
        // empty panel itself visible.
        mTvContent.setText("暂无数据,试试人工查找吧!");
        mIvServiceSearch.setVisibility(VISIBLE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
