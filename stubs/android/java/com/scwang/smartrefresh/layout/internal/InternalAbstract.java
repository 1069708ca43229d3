// Stand-in for SmartRefreshLayout 1.x's InternalAbstract (own code written from the app's callers):
// the base of a refresh header or footer view. SmartRefreshLayout tells it every state change and,
// when a refresh or load ends, calls onFinish, whose result is how long (ms) to keep it shown.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /**
     * Footers are told when there is no more data to load; returns whether the view shows it.
     */
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
