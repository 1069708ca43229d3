package com.tormetor.fresh.appstart;

import android.Manifest;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.tormetor.fresh.utils.URLEncoderUtils;
import com.whr.lib.baseui.utils.PUtils;

import java.util.HashMap;

/**
 * Presenter behind the start screen. It asks for permissions through PUtils and issues the store
 * and default-address requests through ApiHelper, wrapping each call with attchCall before
 * enqueueing it. Every callback is forwarded to the view only while a view is attached.
 */
public class AppStartPresenter extends AppStartContract.Presenter {

    @Override
    void requestPermissions(AppStartActivity activity) {
        // The location permissions in this list are what the activity relies on for positioning
        // and geofences after onGranted.
        String[] permissions = new String[]{
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        // onDenied reports a single permission name, which the activity shows in its retry dialog.
        PUtils.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PUtils.PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Skips the callback when no view is attached, for example after the screen has
                // been detached.
                if (view != null) {
                    view.requestPermissionsSuccess();
                }
            }
            @Override
            public void onDenied(String permission) {
                if (view != null) {
                    view.requestPermissionsFailure(permission);
                }
            }
        });

    }
    @Override
    void requestAllStore(String api) {

        // The store list request sends an empty string as its second argument.
        attchCall(ApiHelper.api().requestAllStoreLatLon(api,"")).enqueue(new RtCallback<AllStoreLatLonBean>() {
            @Override
            public void onRtResponse(AllStoreLatLonBean allStoreLatLonBean) {
                if (view != null) {
                    view.requestAllStoreSuccess(allStoreLatLonBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestAllStoreFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }

        });
    }



    @Override
    void requestDefultAdress(String api, String id) {
        // The id is wrapped into JSON and then URL-encoded. For example, an id of "5" becomes
        // {"id":"5"}, which is encoded before being passed to requestNormalAdress.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestNormalAdress(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NormalAdressBean>() {
            @Override
            public void onRtResponse(NormalAdressBean normalAdressBean) {
                if (view != null) {
                    view.requestDefultAdressSuccess(normalAdressBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestDefultAdressFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }

        });
    }
}
