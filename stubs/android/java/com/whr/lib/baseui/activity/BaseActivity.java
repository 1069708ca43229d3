// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.whr.lib.baseui.mvp.BaseMvpView;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.PUtils;
import com.whr.lib.baseui.widget.StatusView;

/**
 * The activity's layout sits in a full-screen FrameLayout with the id FCID; the app's secondary
 * screens are fragments added to that same container, so they cover the layout.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseMvpView {
    /**
     * A fixed id below the resource ranges (0x7f.., 0x01..) and far above View.generateViewId's
     * first values.
     */
    public static int FCID = 0x00fc0001;

    private FrameLayout mRootView;
    private StatusView mStatusView;
    private ProgressDialog mLoadingDialog;

    /**
     * @return the layout shown by this activity, or 0 for none
     */
    public abstract int getLayoutId();

    protected abstract void initView(View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new FrameLayout(this);
        mRootView.setId(FCID);
        if (getLayoutId() != 0) {
            LayoutInflater.from(this).inflate(getLayoutId(), mRootView, true);
        }
        mStatusView = new StatusView(this);
        mRootView.addView(mStatusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mRootView);
        initView(mRootView);
    }

    public FrameLayout getRootView() {
        return mRootView;
    }

    /**
     * Edge-swipe closing is a gesture this stand-in does not offer, so there is nothing to turn
     * off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void hideStatusView() {
        mStatusView.hide();
    }

    @Override
    public void showStatusErrorView(String msg) {
        mStatusView.show(msg, StatusView.ERROR);
    }

    @Override
    public void showStatusEmptyView(String msg) {
        mStatusView.show(msg, StatusView.EMPTY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PUtils.getInstance().notifyPermissionsChange(requestCode, permissions, grantResults);
    }

    /**
     * The device's Back key: the top screen may consume it (FragmentUtils.OnBackClickListener);
     * otherwise the activity's onBackPressed runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            Fragment top = getSupportFragmentManager().findFragmentById(FCID);
            if (top instanceof FragmentUtils.OnBackClickListener && ((FragmentUtils.OnBackClickListener) top).onBackClick()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the top screen, and with no screen left the activity finishes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentUtils.popFragment(fm);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
