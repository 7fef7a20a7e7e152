// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshListener: a 2.1.0 refresh listener that
// hands the 1.x layout type to the 1.x method.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A layout not of the 1.x type throws ClassCastException.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
