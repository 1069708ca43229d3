/*
 * Sends the two address requests for the edit screen. Both methods put their arguments into a
 * string map, turn it into JSON with Gson, encode it with URLEncoderUtils.getEnCode and pass it
 * with the method name to the matching ApiHelper call. The call is wrapped by attchCall and
 * enqueued. Its RtCallback hands the data or the error text to the view's success or failed
 * callback.
 */
package com.tormetor.fresh.ui.index.mapadress.updateadress;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.AdressDetailBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class UpdateAdressPresenter extends UpdateAdressContract.Presenter {
    @Override
    void requestAdressDetail(String method, String id) {

        // The JSON holds one key, so for id 42 it is {"id":"42"} before encoding.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);

        Gson gson = new Gson();
        String formString = gson.toJson(map);

        attchCall(ApiHelper.api().requestAdressDetail(method, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<AdressDetailBean>() {
                    @Override
                    public void onRtResponse(AdressDetailBean data) {
                        view.requestAdressDetailSuccess(data);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestAdressDetailFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }

    /**
     * Every argument becomes a string in one twelve-key map, so gender 1, label 0 and isDefault 1
     * are sent as "1", "0" and "1".
     */
    @Override
    void requestUpdateAdress(String method, int gender, int label,
                             int isDefault, String realAddress, String aliasAddress,
                             String lat, String lon, String address, String mobile, String name,String id,String storeId) {

        HashMap<String, String> map = new HashMap<>();

        map.put("name", name);
        map.put("mobile", mobile);
        map.put("isDefault", String.valueOf(isDefault));
        map.put("address", address);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("aliasAddress", aliasAddress);
        map.put("realAddress", realAddress);
        map.put("label", String.valueOf(label));
        map.put("id",id);
        map.put("storeId",storeId);
        map.put("gender",String.valueOf(gender));

        // A HashMap has no fixed order, so the order of keys inside the JSON can vary.
        Gson gson = new Gson();
        String formString = gson.toJson(map);

        attchCall(ApiHelper.api().requestUpdateAdress(method, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData data) {
                        view.requestUpdateAdressSuccess(data);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestUpdateAdressFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {
                    }
                });
    }
}
