/*
 * Loads the data for the index screen and hands each result to the view. The data covers the
 * unread message count, banner ads, first-level categories, a page of flash-sale items, topics and
 * the default store, and the presenter can also add a product to the cart. Each method builds its
 * parameters, enqueues the call through attchCall and forwards the parsed bean or error text to
 * the matching success or failure method on the inherited view field. The requests do not depend
 * on one another, so callers may issue them in any order. Only the add-to-cart request posts
 * loading events.
 */
package com.tormetor.fresh.ui.index;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.DefaultStoreBean;
import com.tormetor.fresh.bean.FlashSaleBean;
import com.tormetor.fresh.bean.IndexBannerAdsBean;
import com.tormetor.fresh.bean.IndexOneCategoryBean;
import com.tormetor.fresh.bean.IndexTopicBean;
import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.HideLoading;
import com.tormetor.fresh.event.ShowLoading;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class IndexPresenter extends IndexContract.Presenter {

    /**
     * Unlike the other requests, this one builds no JSON parameter object. Only the token and a
     * fixed literal go to the API.
     */
    @Override
    void requestMessageCount(String token) {
        attchCall(ApiHelper.api().requestMessageCount(token, ""))
                .enqueue(new RtCallback<MessageCountBean>() {
                    @Override
                    public void onRtResponse(MessageCountBean response) {
                        // Every callback checks view for null first, so a response that arrives
                        // while no view is set is dropped instead of throwing.
                        if (view != null)
                            view.requestMessageCountSuccess(response);
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null)
                            view.requestMessageCountFailed(errMsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }

    @Override
    void requestIndexBanner(String token, String storeId) {
        // Parameters are packed into a one-entry map, serialized by Gson into a JSON object,
        // URL-encoded and sent with the token. For example, storeId "12" becomes {"storeId":"12"}
        // before encoding.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("storeId", storeId);
        String json = new Gson().toJson(hashMap);

        attchCall(ApiHelper.api().requestIndexBanner(token, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<IndexBannerAdsBean>() {
                    @Override
                    public void onRtResponse(IndexBannerAdsBean indexBannerBean) {
                        if (view != null)
                            view.requestIndexBannerSuccess(indexBannerBean);
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null)
                            view.requestIndexBannerFaild(errMsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }

    /**
     * Calls the API's requestOneCategory endpoint and reports through the view's requestOnCategory
     * success and failure methods.
     */
    @Override
    void requestOnCategory(String token, String storeId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("storeId", storeId);
        String json = new Gson().toJson(hashMap);

        attchCall(ApiHelper.api().requestOneCategory(token, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<IndexOneCategoryBean>() {
                    @Override
                    public void onRtResponse(IndexOneCategoryBean indexOneCategoryBean) {
                        if (view != null)
                            view.requestOnCategorySuccess(indexOneCategoryBean);
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null)
                            view.requestOnCategoryFailed(errMsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }

    @Override
    void requestFlashSale(String token, String storeId, int pageNum, int pageSize) {
        // All values are stored as strings, so the page numbers reach the server as JSON strings.
        // For example, pageNum 2 and pageSize 10 are sent as "2" and "10", not as numbers.
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        String json = new Gson().toJson(map);

        attchCall(ApiHelper.api().requestIndexFlashSale(token, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<FlashSaleBean>() {
                    @Override
                    public void onRtResponse(FlashSaleBean flashSaleBean) {
                        if (view != null)
                            view.requestFlashSaleSuccess(flashSaleBean);
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null)
                            view.requestFlashSaleFailed(errMsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });

    }

    /**
     * Builds the same storeId-only parameter object as the banner and category requests, but for
     * the topic endpoint.
     */
    @Override
    void requestIndexTopic(String token, String storeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        String json = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestIndexTopic(token, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<IndexTopicBean>() {
                    @Override
                    public void onRtResponse(IndexTopicBean indexTopicBean) {
                        if (view != null)
                            view.requestIndexTopicSuccess(indexTopicBean);
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null)
                            view.requestIndexTopicFailed(errMsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }

    /**
     * The ImageView and position are not sent to the server. They are passed back to the view on
     * success only, so the view knows which item triggered the add.
     */
    @Override
    void requestAddShopCar(String token, String prodId, String storeId, ImageView addShopCar, int position) {
        // The loading indicator is shown before the request is enqueued. This is the only request
        // here that posts loading events.
        EventBus.getDefault().post(new ShowLoading());
        HashMap<String, String> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("storeId", storeId);
        String json = new Gson().toJson(map);

        attchCall(ApiHelper.api().requestAddShopCar(token, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null){
                            // addShopCar and position are the same references that were passed to
                            // requestAddShopCar, forwarded unchanged.
                            view.requestAddShopCarSuccess(nullData, addShopCar, position);
                        }
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null) {
                            // The failure callback gets only the message, without the ImageView or
                            // position.
                            view.requestAddShopCarFailed(errMsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {
                        // HideLoading is posted only from onRtCommon. It pairs with the
                        // ShowLoading posted above, and the other requests leave onRtCommon empty.
                        EventBus.getDefault().post(new HideLoading());
                    }
                });
    }

    @Override
    void requestDefultStore(String token, String id) {
        // The store lookup sends its argument under the key "id", not "storeId" as the other
        // requests do.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String json = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestDefaultStore(token, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<DefaultStoreBean>() {
                    @Override
                    public void onRtResponse(DefaultStoreBean defaultStoreBean) {
                        if (view != null)
                            view.requestDefultStoreSuccess(defaultStoreBean);
                    }

                    @Override
                    public void onRtFailure(String errMsg) {
                        if (view != null)
                            view.requestDefultStoreFailed(errMsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }
}
