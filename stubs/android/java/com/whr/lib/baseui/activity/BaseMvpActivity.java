// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.activity;

import android.os.Bundle;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;

/**
 * Creates the presenter named by the type argument and attaches this activity to it before
 * initView; detaches it when the activity is destroyed.
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends BaseActivity {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = BaseMvpPresenter.create(getClass());
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
