/*
 * Sends the three refund-screen requests and routes each reply to the view. Each request builds a
 * small string map, serializes it to JSON with Gson, URL-encodes it, and passes it with the
 * caller's first argument to the matching ApiHelper call. The call is wrapped by attchCall and
 * enqueued, and its callback hands the parsed bean or error message to the view's success or
 * failure method. The presenter keeps no fields of its own between calls.
 */
package com.tormetor.fresh.ui.mine.myorder.requestrefund;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class RequestRefundPresenter extends RequestRefundContract.Presenter {
  @Override
  void requestOssUploadInfo(String uploadType, int type) {

    // The int type is sent as a string, so type 3 becomes {"type":"3"} before URL-encoding.
    HashMap<String, String> params = new HashMap<>();
    params.put("type", String.valueOf(type));
    String json = new Gson().toJson(params);

    attchCall(ApiHelper.api().requestAliOssUploadInfo(uploadType, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<OssAliBean>() {
      @Override
      public void onRtResponse(OssAliBean ossAliBean) {
        // Results that arrive while no view is attached are dropped, so every callback checks view
        // first.
        if (view != null) {
          view.requestOssInfoSuccess(ossAliBean);
        }
      }

      @Override
      public void onRtFailure(String errmsg) {
        if (view != null) {
          view.requestOssInfoFailed(errmsg);
        }
      }

      @Override
      public void onRtCommon() {

      }
    });
  }

  @Override
  void requestCancelReason(String cancelReason, int type) {
    HashMap<String, String> params = new HashMap<>();
    params.put("type", String.valueOf(type));
    String json = new Gson().toJson(params);
    // This is the same pattern as the upload-info request, but the reply is parsed as
    // CancelReasonBean and routed to the cancel-reason callbacks.
    attchCall(ApiHelper.api().requestCancelReason(cancelReason, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<CancelReasonBean>() {
      @Override
      public void onRtResponse(CancelReasonBean nullData) {
        if (view != null) {
          view.requestCancelReasonSuccess(nullData);
        }
      }

      @Override
      public void onRtFailure(String errmsg) {
        if (view != null) {
          view.requestCancelReasonFailed(errmsg);
        }
      }

      @Override
      public void onRtCommon() {

      }
    });
  }

  @Override
  void requestBackOrder(String orderBackOrder, String image, String reason, String backOrderType, String orderId) {
    // The attachment, reason, refund type and order id become the four JSON fields. The first
    // parameter is not put in the JSON and is only passed through as the call's first argument.
    HashMap<String, String> params = new HashMap<>();
    params.put("attachment", image);
    params.put("reason", reason);
    params.put("type", backOrderType);
    params.put("orderId", orderId);
    String json = new Gson().toJson(params);
    attchCall(ApiHelper.api().requestBackOrder(orderBackOrder, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<NullData>() {
      @Override
      public void onRtResponse(NullData nullData) {
        if (view != null) {
          view.requestBackOrderSuccess(nullData);
        }
      }

      @Override
      public void onRtFailure(String errmsg) {
        if (view != null) {
          view.requestBackOrderFailed(errmsg);
        }
      }

      @Override
      public void onRtCommon() {

      }
    });
  }


}
