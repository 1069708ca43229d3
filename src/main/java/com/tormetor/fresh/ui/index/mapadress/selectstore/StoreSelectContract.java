/*
 * Empty MVP contract for store selection: neither the view nor the presenter adds methods.
 */
package com.tormetor.fresh.ui.index.mapadress.selectstore;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

interface StoreSelectContract {
    interface View extends BaseMvpView {

    }

    abstract class Presenter extends BaseMvpPresenter<View> {

    }
}
