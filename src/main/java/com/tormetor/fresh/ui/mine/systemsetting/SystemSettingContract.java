/*
 * Declares the contract for the system settings screen, where the presenter sends a logout request
 * and the view receives the LoginOutBean or an error message.
 */
package com.tormetor.fresh.ui.mine.systemsetting;

import com.tormetor.fresh.bean.LoginOutBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface SystemSettingContract {
    interface View extends BaseMvpView{
        void requestLogoutSuccess(LoginOutBean loginOutBean);
        void requestLogoutFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<View>{
        abstract void requestLogout(String url);
    }
}
