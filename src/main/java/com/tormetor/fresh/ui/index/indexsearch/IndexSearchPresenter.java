/*
 * Sends the search screen's network requests and passes each outcome to the attached view. Most
 * methods put their parameters into a string map, turn it into JSON with Gson, URL-encode that
 * text, and hand it with the api path to an ApiHelper call. The call is wrapped by attchCall and
 * queued asynchronously. Success and failure callbacks forward to a matching view method only
 * while view is non-null, so a response that arrives after the view is gone is dropped. onRtCommon
 * is left empty in every request.
 */
package com.tormetor.fresh.ui.index.indexsearch;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.CategorySearchBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.SearchRecordBean;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class IndexSearchPresenter extends IndexSearchContract.Presenter {
    @Override
    void requestShopCarCount(String api,String storeId) {
        // Only storeId is sent; the returned count bean goes to requestShopCarCountSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        // For storeId 5 the JSON is {"storeId":"5"}, which is then passed through
        // URLEncoderUtils.getEnCode before it is sent.
        String json = new Gson().toJson(map);
        String enCodeJson = URLEncoderUtils.getEnCode(json);
        attchCall(ApiHelper.api().requestShopCarCount(api,enCodeJson)).enqueue(new RtCallback<ShopCarCountBean>() {
            @Override
            public void onRtResponse(ShopCarCountBean shopCarCountBean) {
                // The view may be detached by the time the response arrives; in that case the null
                // check skips the callback.
                if (view != null){
                    view.requestShopCarCountSuccess(shopCarCountBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null){
                    view.requestShopCarCountFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestSearch(String api, String name, final String storeId, int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("storeId", storeId);
        // The map holds only strings, so the paging numbers are concatenated into decimal text;
        // pageNum 2 and pageSize 10 become "pageNum":"2" and "pageSize":"10".
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        String json = new Gson().toJson(map);
        String enCodeJson = URLEncoderUtils.getEnCode(json);
        attchCall(ApiHelper.api().requestCategorySearch(api,enCodeJson)).enqueue(new RtCallback<CategorySearchBean>() {
            @Override
            public void onRtResponse(CategorySearchBean categoryIndexBean) {
                // Results and errors go to requestSearchSuccess and requestSearchFaild; any paging
                // decision is left to the view.
                if(view != null){
                    view.requestSearchSuccess(categoryIndexBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if(view != null){
                    view.requestSearchFaild(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestSearchRecord(String api,String storeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        String json = new Gson().toJson(map);
        String enCodeJson = URLEncoderUtils.getEnCode(json);
        attchCall(ApiHelper.api().requestSearchRecord(api,enCodeJson)).enqueue(new RtCallback<SearchRecordBean>() {
            @Override
            public void onRtResponse(SearchRecordBean searchRecordBean) {
                if (view != null){
                    view.requestSearchRecordSuccess(searchRecordBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null){
                    view.requestSearchRecordFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });    }

    @Override
    void requestClearSearchRecord(String api) {
        // Unlike the other requests, this one builds no parameter map and sends no storeId.
        attchCall(ApiHelper.api().requestClearSearchRecord(api,"")).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if (view != null){
                    view.requestClearSearchRecordSuccess(nullData);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null){
                    view.requestClearSearchRecordFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestAddShopCar(String api, String prodId, final String storeId, final ImageView addShopCar, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("storeId", storeId);
        String json = new Gson().toJson(map);
        String enCodeJson = URLEncoderUtils.getEnCode(json);
        attchCall(ApiHelper.api().requestAddShopCar(api,enCodeJson)).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if (view != null){
                    view.requestAddShopCarSuccess(nullData,addShopCar,position);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null){
                    // The failure path carries no position, so the view cannot tell from this call
                    // which row's add attempt failed.
                    view.requestAddShopCarFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
