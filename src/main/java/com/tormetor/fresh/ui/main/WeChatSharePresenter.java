/*
 * Fetches a share picture for the given API method, passing an empty second argument. It shows a
 * loading dialog first, and success and failure go to the view's matching callbacks.
 */
package com.tormetor.fresh.ui.main;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.WeChatShareBean;

public class WeChatSharePresenter extends WeChatShareContract.Presenter{
    @Override
    void requestSharePic(String apiMethod) {
        // The dialog opened here is closed only by onRtCommon below, not by the success or failure
        // callbacks.
        view.showLoadingDialog("加载中..");
        attchCall(ApiHelper.api()).requestSharePic(apiMethod,"").enqueue(new RtCallback<WeChatShareBean>() {
            @Override
            public void onRtResponse(WeChatShareBean weChatShareBean) {
                view.requestSharePicSuccess(weChatShareBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestSharePicFailed(errmsg);
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }
}
