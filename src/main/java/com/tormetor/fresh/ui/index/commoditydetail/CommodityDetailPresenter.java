/*
 * Sends the product-detail screen's four network requests and passes each result to the attached
 * view. Every request puts its parameters in a String map and serializes it to JSON with Gson. The
 * JSON is encoded through URLEncoderUtils.getEnCode and sent with the session to the matching
 * ApiHelper.api() call. That call goes through attchCall and is then enqueued. Each asynchronous
 * callback reaches the view's success or failure method only while view is non-null. onRtCommon is
 * left empty in all four requests.
 */
package com.tormetor.fresh.ui.index.commoditydetail;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.CommodityDetailBaen;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;
import java.util.Map;

public class CommodityDetailPresenter extends CommodityDetailContract.Presenter {
    @Override
    void requestCommodityDetail(String session, String id, String storeId) {
        // With id "12" and storeId "3" the JSON is {"id":"12","storeId":"3"}; HashMap does not fix
        // the key order. A null id is left out by Gson's default settings rather than sent as
        // null.
        Map<String,String> map=new HashMap<>();
        map.put("id",id);
        map.put("storeId",storeId);
        String json=new Gson().toJson(map);

        // enqueue returns at once. The result arrives later in one of the callbacks below, so the
        // caller must not expect detail data on return.
        attchCall(ApiHelper.api().requestCommodityDetail(session, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<CommodityDetailBaen>() {
                    @Override
                    public void onRtResponse(CommodityDetailBaen data) {
                        // The view is checked when the response arrives, not when the request was
                        // made, because it may be detached while the call is in flight. In that
                        // case the result is dropped.
                        if (view!=null){
                            view.requestDetailSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestDetailFailed(errmsg);
                        }
                    }

                    // No shared completion step is needed here. Anything a success or failure must
                    // do, such as hiding a loading indicator, has to happen in the view's own
                    // methods.
                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestShopCarCount(String session, String storeId) {
        Map<String,String> map=new HashMap<>();
        map.put("storeId",storeId);
        String json=new Gson().toJson(map);

        attchCall(ApiHelper.api().requestShopCarCount(session,URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<ShopCarCountBean>() {
                    @Override
                    public void onRtResponse(ShopCarCountBean data) {
                        if (view!=null){
                            view.requestShopCarCountSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestShopCarCountFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestAddShopCar(String session, String prodId,String storeId) {
        Map<String,String> map=new HashMap<>();
        map.put("prodId",prodId);
        map.put("storeId",storeId);
        String json=new Gson().toJson(map);

        attchCall(ApiHelper.api().requestAddShopCar(session,URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData data) {
                        if (view!=null){
                            view.requestAddShopCarSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestAddShopCarFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestEvaluateList(String session, String prodId,int pageNum, int pageSize) {
        Map<String,String> map=new HashMap<>();
        map.put("prodId",prodId);
        // The map holds only Strings, so the paging numbers are converted first. pageNum 1 and
        // pageSize 10 are sent as "1" and "10", quoted strings in the JSON rather than numbers.
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        String json=new Gson().toJson(map);

        attchCall(ApiHelper.api().requestEvaluateList(session,URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<EvaluateListBean>() {
                    @Override
                    public void onRtResponse(EvaluateListBean data) {
                        if (view!=null){
                            view.requestEvaluateListSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestEvaluateListFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

}
