/*
 * Pairs an empty view interface with an empty presenter base for the about screen.
 */
package com.tormetor.fresh.ui.mine.aboutus;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface AboutUsContract {
    interface View extends BaseMvpView {

    }

    abstract class Presenter extends BaseMvpPresenter<View> {

    }
}
