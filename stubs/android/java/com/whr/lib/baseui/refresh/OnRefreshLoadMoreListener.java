// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.refresh;

public interface OnRefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
