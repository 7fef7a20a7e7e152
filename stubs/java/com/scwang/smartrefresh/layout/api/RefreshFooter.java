// Stand-in for SmartRefreshLayout 1.x api.RefreshFooter: the 2.1.0 RefreshFooter under the old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
