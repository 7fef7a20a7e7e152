// Stand-in for SmartRefreshLayout 1.x api.RefreshHeader: the 2.1.0 RefreshHeader under the old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
