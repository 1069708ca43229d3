/*
 * Declares the server calls the app can make, each returning a Retrofit Call: the first argument
 * names the server method and the second carries the JSON form, already encoded. ApiHelper.api()
 * builds the one implementation. RtConverterFactory turns each reply's DataBean into the declared
 * return type or an ApiException, and RtCallback passes the result to onRtResponse or a message to
 * onRtFailure. Calls that declare NullData report only whether the server accepted them. Each Call
 * object runs once, and a second enqueue throws, so a retry needs clone().
 */
package com.tormetor.fresh.api;

import com.tormetor.fresh.bean.AdressDetailBean;
import com.tormetor.fresh.bean.AllCategoryBean;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.CategoryRightBean;
import com.tormetor.fresh.bean.CategorySearchBean;
import com.tormetor.fresh.bean.CommodityDetailBaen;
import com.tormetor.fresh.bean.DefaultRemarksBean;
import com.tormetor.fresh.bean.DefaultStoreBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.tormetor.fresh.bean.FlashSaleBean;
import com.tormetor.fresh.bean.IndexBannerAdsBean;
import com.tormetor.fresh.bean.IndexOneCategoryBean;
import com.tormetor.fresh.bean.IndexTopicBean;
import com.tormetor.fresh.bean.LoginBean;
import com.tormetor.fresh.bean.LoginOutBean;
import com.tormetor.fresh.bean.MapCityBean;
import com.tormetor.fresh.bean.MemberInfoBean;
import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.MessageListBean;
import com.tormetor.fresh.bean.MessageTwoBean;
import com.tormetor.fresh.bean.MessageTypeBean;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderDetailBean;
import com.tormetor.fresh.bean.OrderListBean;
import com.tormetor.fresh.bean.OrderProcessBean;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.bean.PersenInfoBean;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.tormetor.fresh.bean.SearchRecordBean;
import com.tormetor.fresh.bean.ServiceProblemListBean;
import com.tormetor.fresh.bean.ShopCarBean;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.bean.ShopCarFeeBean;
import com.tormetor.fresh.bean.TopicCategoryBean;
import com.tormetor.fresh.bean.UseCouponBean;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.tormetor.fresh.bean.UserCouponListBean;
import com.tormetor.fresh.bean.WeChatShareBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's API. Every method goes to one endpoint:
 * POST {api_base_url}api, Content-Type application/x-www-form-urlencoded,
 * body "method=<server method name>&form=<form>", where form is the JSON of the parameters
 * already URL-encoded by URLEncoderUtils.getEnCode and sent as it is (often empty).
 * The reply is a DataBean {code, msg, success, data}; RtConverterFactory unwraps data.
 */
public interface Api {

    /**
     * With encoded = true, Retrofit writes the form string into the body unchanged, so it must
     * already be URL-encoded; a raw '&' or '=' inside it would split or corrupt the body fields.
     * The reply's data is dropped, and a new NullData stands in when the server sends none.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestAddProdEvalution(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Declares NullData, so the caller learns only success or, through onRtFailure, the server's
     * msg.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestAddShopCar(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * No payload comes back; success alone confirms the request.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestAddUserAdress(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into AdressDetailBean. A success reply without data gives onRtResponse a null,
     * because RtConverterFactory substitutes an object only for NullData.
     */
    @FormUrlEncoded
    @POST("api")
    Call<AdressDetailBean> requestAdressDetail(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into OssAliBean through the DataBean wrapper; JSON keys with no matching field are
     * ignored by Gson.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OssAliBean> requestAliOssUploadInfo(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Returns AllCategoryBean, one list of top-level categories, each with an isSelect int.
     */
    @FormUrlEncoded
    @POST("api")
    Call<AllCategoryBean> requestAllCategory(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Returns AllStoreLatLonBean: each store with its range points as doubles.
     */
    @FormUrlEncoded
    @POST("api")
    Call<AllStoreLatLonBean> requestAllStoreLatLon(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Shares its reply type, PayOrderBean, with requestOpenMember and requestRepayOrder.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PayOrderBean> requestApplyOrder(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData; only the outcome is reported.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestBackOrder(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Also NullData: whatever the server answers must come through success versus the failure
     * message, because data is discarded.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestCanCreate(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData. A network error reaches onRtFailure as the exception's message, or as its toString
     * when that message is null.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestCancelOrder(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into CancelReasonBean, whose typeList is a plain list of strings.
     */
    @FormUrlEncoded
    @POST("api")
    Call<CancelReasonBean> requestCancelReason(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Returns CategoryRightBean: second-level categories, each with its own product list.
     */
    @FormUrlEncoded
    @POST("api")
    Call<CategoryRightBean> requestCategoryRight(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into CategorySearchBean. An HTTP error status reaches onRtFailure as code and
     * reason, e.g. "500 Internal Server Error".
     */
    @FormUrlEncoded
    @POST("api")
    Call<CategorySearchBean> requestCategorySearch(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData; success carries no data.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestChangeDeliveryTime(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply, reported as success or the server's msg.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestClearSearchRecord(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData. If the call is cancelled, RtCallback reports nothing, not even onRtCommon.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestCommitFeedBack(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into CommodityDetailBaen; onRtResponse gets null if the data field is absent.
     */
    @FormUrlEncoded
    @POST("api")
    Call<CommodityDetailBaen> requestCommodityDetail(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into DefaultRemarksBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<DefaultRemarksBean> requestDefaultRemarks(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into DefaultStoreBean; a Gson parse error while decoding reaches onFailure, and from
     * there onRtFailure.
     */
    @FormUrlEncoded
    @POST("api")
    Call<DefaultStoreBean> requestDefaultStore(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData. A refusal arrives as an ApiException whose message is the server's msg unchanged.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestDeleteAdress(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestDeleteAllMessage(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestDeleteMessage(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestDeleteOrder(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestDeleteProds(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into DeliveryTimeBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<DeliveryTimeBean> requestDeliveryTime(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into EvaluateListBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<EvaluateListBean> requestEvaluateList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into FillOrderInfoBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<FillOrderInfoBean> requestFillOrderInfo(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into IndexBannerAdsBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<IndexBannerAdsBean> requestIndexBanner(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into FlashSaleBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<FlashSaleBean> requestIndexFlashSale(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into IndexTopicBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<IndexTopicBean> requestIndexTopic(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData, so the server's answer shows only as success or a failure message.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestIsRegister(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Declares LoginOutBean rather than NullData, so a success without data hands onRtResponse a
     * null.
     */
    @FormUrlEncoded
    @POST("api")
    Call<LoginOutBean> requestLoginOut(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MapCityBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MapCityBean> requestMapCity(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MemberInfoBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MemberInfoBean> requestMemberInfo(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MessageCountBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MessageCountBean> requestMessageCount(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MessageListBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MessageListBean> requestMessageList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MessageTwoBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MessageTwoBean> requestMessageTwo(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MessageTypeBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MessageTypeBean> requestMessageType(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestModifyFlag(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestModifyQuantity(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into UseCouponBean; the reply's data must match that bean's field names.
     */
    @FormUrlEncoded
    @POST("api")
    Call<UseCouponBean> requestMyCouponList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into NormalAdressBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NormalAdressBean> requestNormalAdress(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into IndexOneCategoryBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<IndexOneCategoryBean> requestOneCategory(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into PayOrderBean, the same type requestApplyOrder returns.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PayOrderBean> requestOpenMember(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into OrderDetailBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OrderDetailBean> requestOrderDetail(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into OrderListBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OrderListBean> requestOrderList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into OrderProcessBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OrderProcessBean> requestOrderProcess(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into PayMethodBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PayMethodBean> requestPayMethod(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into MsgCodeBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MsgCodeBean> requestPhoneCode(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into LoginBean. Any cookie set by this reply is kept by MemoryCookieJar and sent on
     * later matching requests until it expires or the process ends.
     */
    @FormUrlEncoded
    @POST("api")
    Call<LoginBean> requestPhoneLogin(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into ShopCarFeeBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<ShopCarFeeBean> requestProdFee(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into QueryEvalutionBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<QueryEvalutionBean> requestQueryEvalution(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestReBuyProd(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestReadAllMessage(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestReadItem(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData; a server refusal arrives with its code kept in ApiException.code.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestReceiveCoupon(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestReminderOrder(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into PayOrderBean, like requestApplyOrder and requestOpenMember.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PayOrderBean> requestRepayOrder(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into SearchRecordBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<SearchRecordBean> requestSearchRecord(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into ServiceProblemListBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<ServiceProblemListBean> requestServiceProblemList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into WeChatShareBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<WeChatShareBean> requestSharePic(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into ShopCarCountBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<ShopCarCountBean> requestShopCarCount(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into ShopCarCouponBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<ShopCarCouponBean> requestShopCarCoupon(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into ShopCarBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<ShopCarBean> requestShopCarList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into TopicCategoryBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<TopicCategoryBean> requestTopicCategryList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestUpdateAdress(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * NullData reply.
     */
    @FormUrlEncoded
    @POST("api")
    Call<NullData> requestUpdateUserinfo(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into UserAllAdressBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<UserAllAdressBean> requestUserAllAdress(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into UserCouponListBean.
     */
    @FormUrlEncoded
    @POST("api")
    Call<UserCouponListBean> requestUserCouponList(@Field("method") String api, @Field(value = "form", encoded = true) String form);

    /**
     * Decoded into PersenInfoBean; null reaches onRtResponse when the data field is absent.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PersenInfoBean> requestUserInfo(@Field("method") String api, @Field(value = "form", encoded = true) String form);
}
