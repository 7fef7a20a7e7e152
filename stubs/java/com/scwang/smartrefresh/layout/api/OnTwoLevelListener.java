// Stand-in for SmartRefreshLayout 1.x api.OnTwoLevelListener: a 2.1.0 two-level listener that
// hands the 1.x layout type to the 1.x method.
package com.scwang.smartrefresh.layout.api;

public interface OnTwoLevelListener extends com.scwang.smart.refresh.header.listener.OnTwoLevelListener {

    boolean onTwoLevel(RefreshLayout refreshLayout);

    @Override
    default boolean onTwoLevel(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A layout not of the 1.x type throws ClassCastException.
        return onTwoLevel((RefreshLayout) refreshLayout);
    }
}
