/*
 * Declares an empty view and presenter pair for the order screen that adds nothing to the base MVP
 * types.
 */
package com.tormetor.fresh.ui.mine.myorder;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MyOrderContract {
    interface View extends BaseMvpView {
    }

    abstract class Presenter extends BaseMvpPresenter<View> {
    }
}
