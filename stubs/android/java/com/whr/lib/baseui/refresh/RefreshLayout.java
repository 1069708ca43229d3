// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.whr.lib.baseui.widget.StatusView;

/**
 * A list with pull-to-refresh and load-more: a RecyclerView (and a status text laid over it) in a
 * SwipeRefreshLayout. Load-more starts when the user scrolls to the end, if it was enabled in
 * init and the last page said there is more; setComplete/setLoadMoreComplete end the states.
 */
public class RefreshLayout extends FrameLayout {
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final StatusView mStatusView;
    private OnRefreshLoadMoreListener mListener;
    private boolean mLoadMoreEnabled;
    private boolean mHasMore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mAnswersRefresh;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        FrameLayout content = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mStatusView = new StatusView(context);
        content.addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mStatusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The pull may start only when the list is at its top (or hidden by the status text).
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mStatusView.getVisibility() != View.VISIBLE && mRecyclerView.canScrollVertically(-1);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mLoadMoreEnabled && mHasMore && !mRefreshing && !mLoadingMore
                        && !recyclerView.canScrollVertically(1)) {
                    mLoadingMore = true;
                    mAnswersRefresh = false;
                    // Posted: onScrolled may run inside a layout pass.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onLoadMore();
                            }
                        }
                    });
                }
            }
        });
    }

    public void init(boolean loadMore, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        mLoadMoreEnabled = loadMore;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Shows the refresh indicator and starts a refresh through the listener's onRefresh.
     */
    public void autoRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        mAnswersRefresh = true;
        mLoadingMore = false;
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * Whether the answer that comes in is a refresh's (it replaces the list) rather than a
     * load-more's (it is appended): true from a refresh's start until a load-more starts, so
     * refreshes that overlap (a search on every keystroke) are all answered as refreshes.
     */
    public boolean isRefreshing() {
        return mAnswersRefresh;
    }

    /**
     * Ends the refresh or load-more in progress; hasMore tells whether another page may follow.
     */
    public void setComplete(boolean hasMore) {
        stopRefresh();
        mHasMore = hasMore;
    }

    public void setLoadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
    }

    public void setRefreshEnabled(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    public void showStatusEmptyView(String msg) {
        stopRefresh();
        mStatusView.show(msg, StatusView.EMPTY);
    }

    public void showStatusErrorView(String msg) {
        stopRefresh();
        mStatusView.show(msg, StatusView.ERROR);
    }

    public void showOrderEmptyView() {
        stopRefresh();
        mStatusView.show(null, "暂无相关订单");
    }

    public void hideStatusView() {
        mStatusView.hide();
    }

    private void stopRefresh() {
        mRefreshing = false;
        mLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
