/*
 * Sends the membership page's two requests and routes each reply to the view. Member info is
 * fetched with an empty second argument. The purchase call sends the chosen payment method as
 * URL-encoded JSON and receives a PayOrderBean. Each callback checks that a view is attached
 * before forwarding the bean or the error message.
 */
package com.tormetor.fresh.ui.mine.openmember;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MemberInfoBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class OpenMemberPrensenter extends OpenMemberContract.Presenter {

  @Override
  void requestMemberInfo(String memberPageView) {
    // Unlike the purchase call, this request sends an empty string instead of encoded JSON.
    attchCall(ApiHelper.api().requestMemberInfo(memberPageView, "")).enqueue(new RtCallback<MemberInfoBean>() {
      @Override
      public void onRtResponse(MemberInfoBean memberInfoBean) {
        if (view != null) {
          view.requestMemberInfoSuccess(memberInfoBean);
        }
      }

      @Override
      public void onRtFailure(String errmsg) {
        if (view != null) {
          view.requestMemberInfoFailed(errmsg);
        }
      }

      @Override
      public void onRtCommon() {

      }
    });
  }

  @Override
  void reqeustOpenMember(String buyMember, String payMethod) {

    // Only the chosen method is sent, so "alipay" becomes {"payMethod":"alipay"} before
    // URL-encoding, and an empty method is sent as an empty string.
    HashMap<String, String> params = new HashMap<>();
    params.put("payMethod", payMethod);
    String json = new Gson().toJson(params);

    attchCall(ApiHelper.api().requestOpenMember(buyMember, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<PayOrderBean>() {
      @Override
      public void onRtResponse(PayOrderBean nullData) {
        if (view != null) {
          view.requestOpenMemberSuccess(nullData);
        }
      }

      @Override
      public void onRtFailure(String errmsg) {
        if (view != null) {
          view.reqeustOpenMemberFailed(errmsg);
        }
      }

      @Override
      public void onRtCommon() {

      }
    });
  }
}
