/*
 * Fetches the customer-service problem list for the view. requestProblemList sends the given API
 * method name with an empty second argument and forwards either the parsed bean or the error
 * message to the matching view callback.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.ServiceProblemListBean;

public class CustomerServicePresenter extends CustomerServiceContract.Presenter {

    @Override
    void requestProblemList(String api) {
        // Unlike the order-process request, the second argument here is an empty string rather
        // than encoded JSON parameters.
        attchCall(ApiHelper.api().requestServiceProblemList(api, ""))
                .enqueue(new RtCallback<ServiceProblemListBean>() {
            @Override
            public void onRtResponse(ServiceProblemListBean problemListBean) {

                view.requestProblemListSuccess(problemListBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestProblemListFailed(errmsg);

            }

            // No shared work is done in onRtCommon.
            @Override
            public void onRtCommon() {

            }
        });
    }

}
