// Stand-in for SmartRefreshLayout 1.x listener.OnLoadMoreListener: a 2.1.0 load-more listener that
// hands the 1.x layout type to the 1.x method.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A layout not of the 1.x type throws ClassCastException.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
