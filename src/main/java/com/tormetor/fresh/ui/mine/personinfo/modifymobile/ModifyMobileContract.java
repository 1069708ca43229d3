/*
 * Declares the contract between the mobile-number screen and its presenter. The presenter checks
 * whether a number is registered and requests a message code for it, and the view receives success
 * or failure for each request.
 */
package com.tormetor.fresh.ui.mine.personinfo.modifymobile;

import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface ModifyMobileContract {
    interface View extends BaseMvpView{
        void requestIsRegisterSuccess(NullData nullData);
        void requestIsRegisterFailed(String errmsg);

        void requestMsgCodeSuccess(MsgCodeBean msgCodeBean);
        void requestMsgCodeFailed(String errmsg);
    }

    abstract class Presenter extends BaseMvpPresenter<ModifyMobileContract.View>{
        /**
         * Takes a url and a mobile number, and reports back through requestIsRegisterSuccess or
         * requestIsRegisterFailed.
         */
        abstract void requestIsRegister(String url,String mobile);

        abstract void requestMsgCode(String url, String mobile);
    }
}
