/*
 * Builds the add-address request from the form values, sends it through ApiHelper and passes the
 * outcome to the view. The values go into a string map, which Gson turns into JSON,
 * URLEncoderUtils encodes, and the call sends along with the service name. A response reaches
 * requestAddUserAdressSuccess and a failure reaches requestAddUserAdressFailed with its message.
 */
package com.tormetor.fresh.ui.index.mapadress.addadress;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class AddReceiptAdressPresenter extends AddReceiptAdressContract.Presenter {
    @Override
    void requestAddUserAdress(String service, int isGender, int mLable, int mIsDefalt, String realAdress, String alisAdress,
                              String lat, String lon, String mRooNumber, String mobile, String name) {
        HashMap<String, String> map = new HashMap<>();
        // Numbers become decimal strings; for example, gender 1 and label 2 are sent as "1" and
        // "2". The room number goes under the key address.
        map.put("gender", String.valueOf(isGender));
        map.put("label", String.valueOf(mLable));
        map.put("isDefault", String.valueOf(mIsDefalt));
        map.put("realAddress", realAdress);
        map.put("aliasAddress", alisAdress);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("address", mRooNumber);
        map.put("mobile", mobile);
        map.put("name", name);
        // HashMap keeps no key order, so the order of fields in the JSON is not fixed.
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestAddUserAdress(service, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData data) {
                view.requestAddUserAdressSuccess(data);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestAddUserAdressFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
