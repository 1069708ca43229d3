/*
 * Runs the two mine-screen requests and forwards each result to the attached MineContract.View.
 * Both calls pass the api name with an empty second argument through attchCall and enqueue it with
 * an RtCallback. A reply is dropped when view is null, and onRtCommon does nothing.
 */
package com.tormetor.fresh.ui.mine;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.PersenInfoBean;

public class MinePresenter extends MineContract.Presenter {
    @Override
    void requestMessageCount(String api) {
        // The empty string is sent as the request parameter; no map is built, unlike in the login
        // calls.
        attchCall(ApiHelper.api().requestMessageCount(api, ""))
                .enqueue(new RtCallback<MessageCountBean>() {
                    @Override
                    public void onRtResponse(MessageCountBean messageCountBean) {
                        // The null check covers a view that has already detached when the reply
                        // arrives.
                        if (view != null)
                            view.requestMessageCountSuccess(messageCountBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null)
                            view.requestMessageCountFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestUserInfo(String api) {

        // Success and failure both go to the view, which ends its refresh in either callback.
        attchCall(ApiHelper.api().requestUserInfo(api, ""))
                .enqueue(new RtCallback<PersenInfoBean>() {
                    @Override
                    public void onRtResponse(PersenInfoBean persenInfoBean) {
                        if (view != null)
                            view.requestUserInfoSuccess(persenInfoBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null)
                            view.requestUserInfoFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
