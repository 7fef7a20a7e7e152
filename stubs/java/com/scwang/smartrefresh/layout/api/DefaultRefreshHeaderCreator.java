// Stand-in for SmartRefreshLayout 1.x api.DefaultRefreshHeaderCreator: a 2.1.0 header creator
// that hands the 1.x types to the 1.x method.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);

    @Override
    default com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context,
            com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // A layout not of the 1.x type throws ClassCastException.
        return createRefreshHeader(context, (RefreshLayout) layout);
    }
}
