/*
 * Pairs the notes screen's view and presenter: the presenter fetches default remarks for an API
 * name and reports back through the view's success or failure callback.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.writenotes;

import com.tormetor.fresh.bean.DefaultRemarksBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface WriteNotesContract {

    interface View extends BaseMvpView{
        void requestRemarksSuccess(DefaultRemarksBean remarksBean);
        void requestRemarksFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<WriteNotesContract.View> {
        abstract void requestDefaultRemarks(String api);
    }

}
