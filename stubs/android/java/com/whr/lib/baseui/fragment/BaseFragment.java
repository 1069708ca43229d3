// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.mvp.BaseMvpView;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.widget.StatusView;

/**
 * A screen: a header bar (back, title, right text or icon, bottom line) above the
 * getLayoutId() layout, on an opaque background that takes the touches so it covers the
 * screen below. handleBundle(getArguments()) and then initView run once the subclass has had
 * its onCreateView (where it binds its views).
 */
public abstract class BaseFragment extends Fragment implements BaseMvpView {
    protected BaseActivity mActivity;
    protected View mHeaderView;
    protected ImageView mIvHeaderBack;
    protected TextView mTvHeaderTitle;
    protected TextView mTvHeaderRight;
    protected ImageView mIvHeaderRight;
    protected View mViewHeaderLine;

    private View mRootView;
    private StatusView mStatusView;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void handleBundle(Bundle bundle) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        root.addView(createHeader(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), content, true);
        }
        mStatusView = new StatusView(context);
        content.addView(mStatusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRootView = root;
        return root;
    }

    private View createHeader(Context context) {
        int bar = dp(48);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setBackgroundColor(Color.WHITE);
        mHeaderView = header;

        FrameLayout barView = new FrameLayout(context);
        header.addView(barView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bar));

        mIvHeaderBack = new ImageView(context);
        mIvHeaderBack.setScaleType(ImageView.ScaleType.CENTER);
        mIvHeaderBack.setImageDrawable(AppCompatResources.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material));
        ImageViewCompat.setImageTintList(mIvHeaderBack, ColorStateList.valueOf(Color.parseColor("#333333")));
        mIvHeaderBack.setVisibility(View.GONE);
        mIvHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderBackPressed();
            }
        });
        barView.addView(mIvHeaderBack, new FrameLayout.LayoutParams(bar, bar, Gravity.START | Gravity.CENTER_VERTICAL));

        mTvHeaderTitle = new TextView(context);
        mTvHeaderTitle.setTextSize(17);
        mTvHeaderTitle.setTextColor(Color.parseColor("#333333"));
        mTvHeaderTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTvHeaderTitle.setSingleLine(true);
        barView.addView(mTvHeaderTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTvHeaderRight = new TextView(context);
        mTvHeaderRight.setTextSize(14);
        mTvHeaderRight.setTextColor(Color.parseColor("#333333"));
        mTvHeaderRight.setGravity(Gravity.CENTER);
        mTvHeaderRight.setPadding(dp(12), 0, dp(12), 0);
        mTvHeaderRight.setVisibility(View.GONE);
        barView.addView(mTvHeaderRight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bar, Gravity.END | Gravity.CENTER_VERTICAL));

        mIvHeaderRight = new ImageView(context);
        mIvHeaderRight.setScaleType(ImageView.ScaleType.CENTER);
        mIvHeaderRight.setVisibility(View.GONE);
        barView.addView(mIvHeaderRight, new FrameLayout.LayoutParams(bar, bar, Gravity.END | Gravity.CENTER_VERTICAL));

        mViewHeaderLine = new View(context);
        mViewHeaderLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        header.addView(mViewHeaderLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return header;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleBundle(getArguments());
        initView(view);
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int id) {
        return (E) mRootView.findViewById(id);
    }

    /**
     * The header's back button; closes this screen.
     */
    public void onHeaderBackPressed() {
        FragmentUtils.popFragment(getFragmentManager());
    }

    /**
     * Edge-swipe closing is a gesture this stand-in does not offer, so there is nothing to turn
     * off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mActivity != null) {
            mActivity.showLoadingDialog(msg);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
    }

    @Override
    public void hideStatusView() {
        if (mStatusView != null) {
            mStatusView.hide();
        }
    }

    @Override
    public void showStatusErrorView(String msg) {
        if (mStatusView != null) {
            mStatusView.show(msg, StatusView.ERROR);
        }
    }

    @Override
    public void showStatusEmptyView(String msg) {
        if (mStatusView != null) {
            mStatusView.show(msg, StatusView.EMPTY);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
