/*
 * Declares an empty MVP view and presenter pair for the tabbed pager test screen.
 */
package com.tormetor.fresh.ui.index.indextest;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface IndexTestContract {

    interface View extends BaseMvpView {

    }

    abstract class Presenter extends BaseMvpPresenter<View> {

    }
}
