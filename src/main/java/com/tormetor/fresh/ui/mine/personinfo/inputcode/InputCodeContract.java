/*
 * Declares the MVP pairing for confirming a mobile-number change with an SMS code. The Presenter
 * sends a code and submits the profile update, and the View gets a success and a failure callback
 * for each.
 */
package com.tormetor.fresh.ui.mine.personinfo.inputcode;

import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface InputCodeContract {
    abstract class Presenter extends BaseMvpPresenter<View> {

        abstract void requestMsgCode(String api, String mobile);
        abstract void requestSaveUserInfo(String api, String icon, String nick, String gender, String birthday, String mobile, String validCode);



    }

    interface View extends BaseMvpView {
        void requestMsgCodeSuccess(MsgCodeBean data);

        void requestMsgCodeFailed(String errMsg);

        void requestSaveUserInfoSuccess(NullData data);
        void requestSaveUserInfoFailed(String errMsg);
    }
}
