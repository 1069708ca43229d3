/*
 * Fetches default order remarks for the given API name and passes either the bean or the error
 * message on to the view.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.writenotes;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.DefaultRemarksBean;

public class WriteNotesPresenter extends WriteNotesContract.Presenter {
    @Override
    void requestDefaultRemarks(String api) {
        // The call goes through the base class's attchCall before it is enqueued. The response
        // comes back asynchronously and is forwarded to view.
        attchCall(ApiHelper.api().requestDefaultRemarks(api,"")).enqueue(new RtCallback<DefaultRemarksBean>() {
            @Override
            public void onRtResponse(DefaultRemarksBean remarksBean) {
                view.requestRemarksSuccess(remarksBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestRemarksFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
