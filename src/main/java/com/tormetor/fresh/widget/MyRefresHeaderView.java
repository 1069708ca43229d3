/*
 * A header for SmartRefreshLayout that inflates common_refresh_head into itself, with a text label
 * and a frame animation image. The label follows the refresh state: pull prompt, release prompt,
 * loading text, then success or failure text from onFinish. The animation starts when a pull-down
 * begins, and nothing in this class stops it.
 */
package com.tormetor.fresh.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyRefresHeaderView extends InternalAbstract {

    /**
     * These are non-final statics shared by all headers, so reassigning one affects every later
     * setText that uses it.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新成功";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView mTitleText;//标题文本
    private ImageView mIvGif;
    private AnimationDrawable animationDrawable;

    public MyRefresHeaderView(Context context) {
        this(context, null);
    }

    public MyRefresHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefresHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.common_refresh_head, this);
        mIvGif = view.findViewById(R.id.iv_gif_header);
        mTitleText = view.findViewById(R.id.tv_tips);

        // The cast below needs run_anim to be an animation-list drawable; any other drawable type
        // would throw ClassCastException.
        mIvGif.setImageResource(R.drawable.run_anim);
        animationDrawable = (AnimationDrawable) mIvGif.getDrawable();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        // The result text is set before the base class handles the finish.
        super.onFinish(layout, success);
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        switch (newState) {
            // start is called on each entry to this state; the base class is not involved.
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                animationDrawable.start();
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            // Any state not listed keeps the previous text and leaves the animation untouched.
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }

    }

}
