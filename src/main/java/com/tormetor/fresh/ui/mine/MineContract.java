/*
 * Pairs the mine screen with its presenter. The view gets a success or failure callback for user
 * info and for message count, and the presenter starts each request from an api method name.
 */
package com.tormetor.fresh.ui.mine;

import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.PersenInfoBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MineContract {

    public interface View extends BaseMvpView{

        void requestUserInfoSuccess(PersenInfoBean persenInfoBean);

        void requestUserInfoFailed(String errMsg);

        void requestMessageCountSuccess(MessageCountBean messageCountBean);

        void requestMessageCountFailed(String errMsg);
    }

    abstract static class Presenter extends BaseMvpPresenter<View>{

        abstract void requestUserInfo(String api);

        abstract void requestMessageCount(String api);
    }

}
