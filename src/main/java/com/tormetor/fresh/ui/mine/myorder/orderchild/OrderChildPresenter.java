/*
 * Order-list requests for the presenter: each method builds its request, sends it through
 * ApiHelper's API wrapped by attchCall, and hands the asynchronous result to the matching success
 * or failed method on the view. Parameters go into a string map, are serialized to JSON with Gson,
 * and pass through URLEncoderUtils.getEnCode before being sent with the api path. The
 * delivery-time and pay-method requests send an empty string instead. Only requestReBuyProd adds
 * UI state of its own: it shows a loading dialog before sending and dismisses it in onRtCommon.
 */
package com.tormetor.fresh.ui.mine.myorder.orderchild;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderListBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderChildPresenter extends OrderChildContract.Presenter {
    @Override
    void requestDeliveryTime(String api) {
        // No parameters are needed here, so an empty string goes in the body argument, as in
        // requestPayMethod.
        attchCall(ApiHelper.api().requestDeliveryTime(api, "")).enqueue(new RtCallback<DeliveryTimeBean>() {
            @Override
            public void onRtResponse(DeliveryTimeBean deliveryTimeBean) {
                // The reply arrives after the call was sent, so the view is checked at delivery
                // time; if it is null by then, the result is dropped silently.
                if (view != null) {
                    view.requestDeliveryTimeSuccess(deliveryTimeBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestDeliveryTimeFailed(errmsg);
                }
            }

            // Left empty; of all the callbacks here, only the one in requestReBuyProd does work in
            // this hook.
            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestChangeDeliveryTime(String api, String day, String hour, String orderId) {
        // Every value goes in as a String, and HashMap gives no key order, so the JSON fields may
        // come out in any order, e.g. {"hour":"10","day":"2","orderId":"A1"}.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("day", day);
        paraMap.put("hour", hour);
        paraMap.put("orderId", orderId);
        String formString = new Gson().toJson(paraMap);
        // The URL-encoded JSON string is the request body, and the api argument chooses the
        // endpoint.
        attchCall(ApiHelper.api().requestChangeDeliveryTime(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData deliveryTimeBean) {
                if (view != null) {
                    view.requestChangeDeliveryTimeSuccess(deliveryTimeBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestChangeDeliveryTimeFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestOrderList(String api, int pageNum, int pageSize, int appType) {
        // The ints are converted with String.valueOf, so the JSON carries strings and not numbers:
        // pageNum 1, pageSize 10 and appType 2 become "1", "10" and "2".
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("pageNum", String.valueOf(pageNum));
        paraMap.put("pageSize", String.valueOf(pageSize));
        paraMap.put("appType", String.valueOf(appType));
        String formString = new Gson().toJson(paraMap);
        attchCall(ApiHelper.api().requestOrderList(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<OrderListBean>() {
            @Override
            public void onRtResponse(OrderListBean orderListBean) {
                if (view != null) {
                    // The whole page bean goes to the view, which decides whether to append it or
                    // replace the list; pageNum is not passed back.
                    view.requestOrderListSuccess(orderListBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestOrderListFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestCancelReason(String api, int type) {
        Map<String, String> paraMap = new HashMap<>();
        // type arrives as an int here and is turned into a string, while requestCancelOrder takes
        // its type already as a String.
        paraMap.put("type", String.valueOf(type));
        String formString = new Gson().toJson(paraMap);
        attchCall(ApiHelper.api().requestCancelReason(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<CancelReasonBean>() {
            @Override
            public void onRtResponse(CancelReasonBean cancelReasonBean) {
                if (view != null) {
                    view.requestCancelReasonSuccess(cancelReasonBean);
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
    void requestCancelOrder(String api, String type, String orderId) {
        Map<String, String> paraMap = new HashMap<>();
        // Both values are put in the map as given, with no check for null or empty.
        paraMap.put("type", type);
        paraMap.put("orderId", orderId);
        String formString = new Gson().toJson(paraMap);
        attchCall(ApiHelper.api().requestCancelOrder(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if (view != null) {
                    // The server returns no payload, so NullData signals success only.
                    view.requestCancelOrderSuccess(nullData);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestCancelOrderFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestReminderOrder(String api, String orderId) {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("orderId", orderId);
        String formString = new Gson().toJson(paraMap);
        // The body carries only orderId; the success callback gets nothing the caller did not
        // already have.
        attchCall(ApiHelper.api().requestReminderOrder(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if (view != null) {
                    view.requestReminderOrderSuccess(nullData);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestReminderOrderFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestDeleteOrder(String api, String orderId, int position) {
        // position is not sent to the server; the callback captures it and returns it with the
        // success, so the view can tell which list row the deleted order was.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("orderId", orderId);
        String formString = new Gson().toJson(paraMap);
        attchCall(ApiHelper.api().requestDeleteOrder(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if (view != null) {
                    view.requestDeleteOrderSuccess(nullData, position);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    // Failure does not report position, so the view cannot match an error to a
                    // particular row.
                    view.requestDeleteOrderFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestPayMethod(String api) {
        attchCall(ApiHelper.api().requestPayMethod(api, "")).enqueue(new RtCallback<PayMethodBean>() {
            @Override
            public void onRtResponse(PayMethodBean payMethodBean) {
                if (view != null) {
                    view.requestPayMethodSuccess(payMethodBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestPayMethodFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestRepayOrder(String api, String payMethod, String orderId) {
        Map<String, String> paraMap = new HashMap<>();
        // payMethod is sent to the server and also captured for the callback.
        paraMap.put("payMethod", payMethod);
        paraMap.put("orderId", orderId);
        String formString = new Gson().toJson(paraMap);
        attchCall(ApiHelper.api().requestRepayOrder(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<PayOrderBean>() {
            @Override
            public void onRtResponse(PayOrderBean payMethodBean) {
                if (view != null) {
                    // The chosen payMethod goes back with the PayOrderBean, so the view can choose
                    // how to continue the payment without storing the choice itself.
                    view.requestRepayOrderSuccess(payMethodBean, payMethod);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestRepayOrderFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestReBuyProd(String api, String orderId, String storeId) {
        // The dialog is shown before the request is built and sent; like every view access here,
        // it is skipped when view is null.
        if(view!=null)
            view.showLoadingDialog("请稍等..");
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("orderId", orderId);
        paraMap.put("storeId", storeId);
        String formString = new Gson().toJson(paraMap);
        // Success and failure do not close the dialog; only onRtCommon below does.
        attchCall(ApiHelper.api().requestReBuyProd(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData payMethodBean) {
                if (view != null) {
                    view.requestReBuyProdSuccess(payMethodBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestReBuyProdFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {
                // This is the only place the dialog opened above is dismissed, and it is guarded
                // in case the view has gone away.
                if(view!=null)
                    view.dismissLoadingDialog();
            }
        });
    }
}
