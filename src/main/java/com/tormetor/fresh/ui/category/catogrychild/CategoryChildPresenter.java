/*
 * Sends the child category screen's two network requests and hands each result to the attached
 * view. Both methods put two strings in a map, serialize it to JSON with Gson and encode it with
 * URLEncoderUtils. They pass it with the token to an ApiHelper endpoint and enqueue the call,
 * wrapped by attchCall, with an RtCallback. Results reach the view only while view is non-null.
 */
package com.tormetor.fresh.ui.category.catogrychild;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.CategoryRightBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.HideLoading;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CategoryChildPresenter extends CategoryChildContract.Presenter {

    @Override
    void requestCategoryRight(String token, String categoryId, String storeId) {
        HashMap<String, String> maps = new HashMap<>();
        // The keys are the member names written into the JSON body, and both values stay strings,
        // so Gson writes a flat object of two string members.
        maps.put("category1Id", categoryId);
        maps.put("storeId", storeId);
        String json = new Gson().toJson(maps);
        String encode = URLEncoderUtils.getEnCode(json);
        attchCall(ApiHelper.api().requestCategoryRight(token, encode)).enqueue(new RtCallback<CategoryRightBean>() {
            @Override
            public void onRtResponse(CategoryRightBean categoryRightBean) {
                // view can be null by the time the response arrives, so every callback checks it
                // before calling back.
                if (view != null) {
                    view.requestCategoryRightSuccess(categoryRightBean);
                }
            }

            @Override
            public void onRtFailure(String msg) {
                if (view != null) {
                    view.requestCategoryRightFailed(msg);
                }
            }

            @Override
            public void onRtCommon() {
            }
        });
    }

    @Override
    void requestAddShopCar(String token, String pid, String storeId, ImageView addShopCar, int position) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("prodId", pid);
        maps.put("storeId", storeId);
        String json = new Gson().toJson(maps);
        String encode = URLEncoderUtils.getEnCode(json);
        attchCall(ApiHelper.api().requestAddShopCar(token, encode)).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                if (view != null) {
                    // addShopCar and position are passed back unchanged so the view can act on the
                    // item that was tapped.
                    view.requestAddShopCarSuccess(nullData, addShopCar, position);
                }
            }

            @Override
            public void onRtFailure(String msg) {
                if (view != null) {
                    view.requestAddShopCarFailed(msg);
                }
            }

            @Override
            public void onRtCommon() {
                // Unlike requestCategoryRight, this hook posts a HideLoading event on the default
                // EventBus without checking view, so subscribers get it even with no view
                // attached.
                EventBus.getDefault().post(new HideLoading());
            }
        });
    }

}
