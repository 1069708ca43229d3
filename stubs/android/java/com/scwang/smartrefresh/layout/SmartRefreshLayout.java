// Stand-in for SmartRefreshLayout 1.x (own code written from the app's callers): a ViewGroup around
// one content view, with an optional header (an InternalAbstract declared before the content in
// XML) and footer (declared after it, or set with setRefreshFooter). A drag down while the content
// can't scroll up pulls the header into view and, released past the header's height, starts a
// refresh; a drag up at the content's end starts a load-more the same way (at once when auto
// load-more is on). The header and footer are told each state change and onFinish when it ends.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View mContent;
    private InternalAbstract mHeader;
    private InternalAbstract mFooter;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;

    private final int mTouchSlop;
    private final int mDefaultExtent;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private int mDragging = DRAG_NONE;
    private int mSpinner;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultExtent = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == mFooter) {
            return;
        }
        if (child instanceof InternalAbstract) {
            if (mContent == null && mHeader == null) {
                mHeader = (InternalAbstract) child;
            } else if (mContent != null && mFooter == null) {
                mFooter = (InternalAbstract) child;
            }
        } else if (mContent == null) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        } else if (child == mHeader) {
            mHeader = null;
        } else if (child == mFooter) {
            mFooter = null;
        }
    }

    public RefreshLayout setRefreshFooter(InternalAbstract footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mNoMoreData) {
            footer.setNoMoreData(true);
        }
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Setting a load-more listener turns load-more on, unless setEnableLoadMore was called.
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * On: reaching the content's end with a drag up loads at once. Off: the footer must be pulled
     * past its height and released.
     */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        animateSpinner(headerExtent());
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.ReleaseToRefresh);
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            int delay = mHeader != null ? mHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            // A new first page was loaded, so later pages may be loaded again.
            if (mNoMoreData) {
                mNoMoreData = false;
                if (mFooter != null) {
                    mFooter.setNoMoreData(false);
                }
            }
            closeAfter(RefreshState.RefreshFinish, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            int delay = mFooter != null ? mFooter.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            closeAfter(RefreshState.LoadFinish, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        if (mFooter != null) {
            mFooter.setNoMoreData(true);
        }
        return this;
    }

    private void closeAfter(final RefreshState finishState, int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == finishState) {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
            }
        }, delay);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerExtent());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerExtent());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    /**
     * With no header set, this stub leaves the top edge empty and uses a 60 dp pull distance,
     * while the library in that case fills in a default header view (and a default footer when
     * none is set).
     */
    private int headerExtent() {
        return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultExtent;
    }

    private int footerExtent() {
        return mFooter != null && mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mDefaultExtent;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (target == mSpinner) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            moveSpinner(mState == RefreshState.None ? 0 : mSpinner);
        }
    }

    /**
     * Pulls are read only from raw touch events in this stub; the library also acts as a
     * nested-scrolling parent, so nested-scrolling content can drive the header and footer there,
     * which does not happen here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = DRAG_NONE;
                super.dispatchTouchEvent(ev);
                // Claim the gesture, so the moves arrive here even if no child takes them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == DRAG_NONE && mState == RefreshState.None) {
                    startDragIfPulled(ev);
                }
                if (mDragging == DRAG_DOWN) {
                    int spinner = (int) Math.max(0, (ev.getY() - mDragStartY) * DRAG_RATE);
                    moveSpinner(spinner);
                    setState(spinner >= headerExtent() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    return true;
                } else if (mDragging == DRAG_UP) {
                    int spinner = (int) Math.min(0, (ev.getY() - mDragStartY) * DRAG_RATE);
                    moveSpinner(spinner);
                    setState(-spinner >= footerExtent() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != DRAG_NONE) {
                    mDragging = DRAG_NONE;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mEnableRefresh && !canContentScroll(-1)) {
            mDragging = DRAG_DOWN;
        } else if (dy < 0 && mEnableLoadMore && !mNoMoreData && !canContentScroll(1)) {
            mDragging = DRAG_UP;
        } else {
            return;
        }
        mDragStartY = ev.getY();
        // The content loses the gesture from here on.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        // Auto load-more begins here only from a drag up at the content's end, while the library
        // also begins it when the content is scrolled or flung to its end.
        if (mDragging == DRAG_UP && mEnableAutoLoadMore) {
            mDragging = DRAG_NONE;
            startLoadMore();
        }
    }

    /**
     * Whether the content, or any view under the finger inside it, can scroll in the direction
     * (negative: up).
     */
    private boolean canContentScroll(int direction) {
        View view = mContent;
        float x = mDownX - mContent.getLeft();
        float y = mDownY - mContent.getTop() - mContent.getTranslationY();
        while (view != null) {
            if (view.getVisibility() == VISIBLE && view.canScrollVertically(direction)) {
                return true;
            }
            if (!(view instanceof ViewGroup)) {
                break;
            }
            ViewGroup group = (ViewGroup) view;
            float gx = x + group.getScrollX();
            float gy = y + group.getScrollY();
            View hit = null;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && gx >= child.getLeft() && gx < child.getRight()
                        && gy >= child.getTop() && gy < child.getBottom()) {
                    hit = child;
                    break;
                }
            }
            if (hit != null) {
                x = gx - hit.getLeft();
                y = gy - hit.getTop();
            }
            view = hit;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        for (View edge : new View[]{mHeader, mFooter}) {
            if (edge != null && edge.getVisibility() != GONE) {
                LayoutParams lp = edge.getLayoutParams();
                int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                edge.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width), heightSpec);
            }
        }
        setMeasuredDimension(resolveSize(width + padH, widthMeasureSpec), resolveSize(height + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            int bottom = getMeasuredHeight() - getPaddingBottom();
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
    }
}
