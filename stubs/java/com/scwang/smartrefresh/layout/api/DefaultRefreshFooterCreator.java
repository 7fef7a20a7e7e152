// Stand-in for SmartRefreshLayout 1.x api.DefaultRefreshFooterCreator: a 2.1.0 footer creator
// that hands the 1.x types to the 1.x method.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // A layout not of the 1.x type throws ClassCastException.
        return createRefreshFooter(context, (RefreshLayout) layout);
    }
}
