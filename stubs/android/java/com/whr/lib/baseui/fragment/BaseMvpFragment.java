// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;

/**
 * Creates the presenter named by the type argument and attaches this fragment to it before
 * initView; detaches it and drops it (mPresenter becomes null) when the view is destroyed.
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends BaseFragment {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mPresenter = BaseMvpPresenter.create(getClass());
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroyView();
    }
}
