/*
 * A footer for SmartRefreshLayout that inflates common_refresh_footer into itself and keeps one
 * text label in step with the load-more state. The label shows a prompt while pulling up and
 * another once past the release point. It shows a loading text while loading, then success or
 * failure text when onFinish is called.
 */
package com.tormetor.fresh.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyRefresFooterView extends InternalAbstract {

    /**
     * These are non-final statics, so assigning one changes the text of every footer that sets it
     * afterwards.
     */
    public static String REFRESH_FOOTER_PULLING = "上拉可以加载更多";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_FINISH = "加载成功";
    public static String REFRESH_FOOTER_FAILED = "加载失败";

    private TextView mTitleText;//标题文本

    public MyRefresFooterView(Context context) {
        this(context, null);
    }

    public MyRefresFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefresFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.common_refresh_footer, this);
        mTitleText = view.findViewById(R.id.tv_tips);
    }

    /**
     * The result text is set before delegating to the base class.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(REFRESH_FOOTER_FINISH);
        } else {
            mTitleText.setText(REFRESH_FOOTER_FAILED);
        }
        super.onFinish(layout, success);
        return 300;//延迟300毫秒之后再弹回
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

        // Any other state leaves whatever text was last set.
        switch (newState) {
            case PullUpToLoad:
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                break;

        }

    }

}
