// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (own code written from the app's
// callers): the layout handed to listeners, headers and footers.
package com.scwang.smartrefresh.layout.api;

/**
 * Far fewer methods than the library's RefreshLayout declares.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    boolean autoRefresh();
}
