// Stand-in for SmartRefreshLayout 1.x's RefreshState (own code written from the app's callers):
// the states SmartRefreshLayout passes to its header and footer.
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than the library's enum, which also has PullDownCanceled.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
