// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.mvp;

/**
 * What presenters may call on any view; BaseActivity and BaseFragment implement all of it.
 */
public interface BaseMvpView {
    void showToast(String msg);

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();

    void hideStatusView();

    void showStatusErrorView(String msg);

    void showStatusEmptyView(String msg);
}
