/*
 * Declares the MVP pairing for the personal-info screen. The Presenter requests loading and saving
 * the user profile, fetching upload settings and asking for storage permission. The View receives
 * one success and one failure callback for each request.
 */
package com.tormetor.fresh.ui.mine.personinfo;

import android.app.Activity;

import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.bean.PersenInfoBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface PersonInfoContract {

    abstract class Presenter extends BaseMvpPresenter<View> {

        abstract void requestUserInfo(String api);

        /**
         * The requestCode passed here comes back unchanged in requestReadSDCardSuccess or
         * requestReadSDCardError.
         */
        abstract void requestReadSDCard(Activity activity, int requestCode);


        abstract void requestSaveUserInfo(String api, String icon, String nick, String gender, String birthday, String mobile,String validCode);
        abstract void requestOssAli(String api,int type);

    }

    interface View extends BaseMvpView {
        void requestUserInfoSuccess(PersenInfoBean persenInfoBean);

        void requestUserInfoFailed(String errmsg);


        void requestReadSDCardSuccess(int requestCode);

        void requestReadSDCardError(String permission, int requestCode);


        void requestSaveUserInfoSuccess(NullData data);

        void requestSaveUserInfoFailed(String errMsg);
        void requestOssAliSuccess(OssAliBean data);

        void requestOssAliFailed(String errMsg);

    }

}
