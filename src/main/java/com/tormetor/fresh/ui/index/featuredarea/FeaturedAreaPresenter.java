/*
 * Sends the topic list and add-to-cart requests. Each builds a string map, serializes it to JSON
 * with Gson, URL-encodes it and passes it with the api method name to the ApiHelper endpoint.
 * Responses arrive asynchronously and reach the view only while it is non-null. The add-to-cart
 * request posts ShowLoading at the start and HideLoading from onRtCommon.
 */
package com.tormetor.fresh.ui.index.featuredarea;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.TopicCategoryBean;
import com.tormetor.fresh.event.HideLoading;
import com.tormetor.fresh.event.ShowLoading;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FeaturedAreaPresenter extends FeaturedAreaContract.Presenter {

    @Override
    void requestCategoryList(String api, String topicId, String storeId, int pageNum, int pageSize) {

        // All values are strings, so page 2 with size 10 is sent as "2" and "10".
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("storeId", storeId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        String formString = new Gson().toJson(map);
        // The call is wrapped by attchCall before it is enqueued. The response comes later, when
        // the view may already be detached, which is why each callback checks for null.
        attchCall(ApiHelper.api().requestTopicCategryList(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<TopicCategoryBean>() {
            @Override
            public void onRtResponse(TopicCategoryBean topicCategoryBean) {
                if(view!=null){
                    view.requestCategoryListSuccess(topicCategoryBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if(view!=null){
                    view.requestCategoryListFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestAddShopCar(String api, String prodId, String storeId, ImageView addShopCar, int position) {
        // ShowLoading is posted before the request is built, so the indicator appears at once;
        // onRtCommon posts the matching HideLoading.
        EventBus.getDefault().post(new ShowLoading());
        HashMap<String, String> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("storeId", storeId);

        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestAddShopCar(api,URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if(view!=null){
                    // The image view and position come back unchanged so the view can animate from
                    // the tapped cell and find the product.
                    view.requestAddShopCarSuccess(nullData,addShopCar,position);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if(view!=null){
                    view.requestAddShopCarFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {
                EventBus.getDefault().post(new HideLoading());
            }
        });
    }
}
