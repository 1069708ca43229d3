/*
 * Declares the two-step phone login exchange. The presenter requests an SMS code for a number,
 * then logs in with the number and the code. For each step, the view receives either a success
 * bean or an error message.
 */
package com.tormetor.fresh.ui.main.login;

import com.tormetor.fresh.bean.LoginBean;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface LoginContact {
    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestMsgCode(String apiMethod,String telephone);
        abstract void loginPhone(String apiMethod,String telephone,String msgCode);
    }

    interface View extends BaseMvpView{
        void requestMsgCodeSuccess(MsgCodeBean msgCodeBean);
        void requestMsgCodeFailed(String errMsg);
        void loginSuccess(LoginBean loginBean);
        void loginFailed(String errMsg);
    }
}
