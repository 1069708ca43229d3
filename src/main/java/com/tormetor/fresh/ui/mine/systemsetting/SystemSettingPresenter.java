/*
 * Sends the logout request through ApiHelper, registered with attchCall, and passes the
 * LoginOutBean or error message straight to the view. onRtCommon is left empty because this
 * request shows no dialog.
 */
package com.tormetor.fresh.ui.mine.systemsetting;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.LoginOutBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

public class SystemSettingPresenter extends SystemSettingContract.Presenter {
    @Override
    void requestLogout(String url) {
        // Unlike the mobile-number requests, the body here is built from an empty string and not
        // from a JSON map.
        attchCall(ApiHelper.api().requestLoginOut(url, URLEncoderUtils.getEnCode(""))).enqueue(new RtCallback<LoginOutBean>() {
            @Override
            public void onRtResponse(LoginOutBean loginOutBean) {
                view.requestLogoutSuccess(loginOutBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestLogoutFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
