// Stand-in for SmartRefreshLayout 1.x constant.RefreshState: the states of the 2.1.0 enum, same names.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh,
    ReleaseToLoad, ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing,
    Loading, TwoLevel, RefreshFinish, LoadFinish, TwoLevelFinish;

    public static RefreshState of(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        // A 2.1.0 state whose name is missing here throws IllegalArgumentException.
        return state == null ? null : valueOf(state.name());
    }
}
