/*
 * Startup screen that makes sure a store is chosen before the main screen opens. If a storeId is
 * already saved, it opens the main screen after 500 ms. Otherwise it asks the presenter for
 * permissions. Once they are granted, it starts a location request and, in parallel, fetches every
 * store's polygon and registers each polygon as a geofence whose customId is the store id. Fence
 * events come back through a receiver registered in initView, and the first entry event saves that
 * store's id. A successful location fix saves the position and opens the main screen two seconds
 * later. onDestroy removes the fences, unregisters the receiver and shuts down the location
 * client.
 */
package com.tormetor.fresh.appstart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.tormetor.fresh.ui.main.MainActivity;
import com.tormetor.fresh.widget.IosDialog;
import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements GeoFenceListener so that the results of creating each fence arrive in
 * onGeoFenceCreateFinished, separately from the enter and leave broadcasts.
 */
public class AppStartActivity extends BaseMvpActivity<AppStartPresenter> implements AppStartContract.View, GeoFenceListener {
    private String cityName = "";
    private LatLonPoint currentLatLng;
    private IosDialog dialog;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A single listener instance is created with the activity and attached to the location client
     * in initLocation.
     */
    private MyAmapLocationListener mMyAmapLocationListener = new MyAmapLocationListener();
    private GeoFenceClient mGeoFenceClient;
    private AllStoreLatLonBean mAllStoreLatLonBean;
    /**
     * Collects the fences from every creation that reported success; each store adds its own
     * batch.
     */
    List<GeoFence> fenceList = new ArrayList<GeoFence>();
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    private List<PolygonOptions> mPolygonOptionsList = new ArrayList<PolygonOptions>();
    private int activatesAction = 1;

    /**
     * The same action string is used for the fence client's PendingIntent and for the receiver's
     * filter, so changing one without the other stops fence events from reaching the receiver.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.tormetor.fresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    protected void initView(View rootView) {
        setSwipeBackEnable(false);
        mGeoFenceClient = new GeoFenceClient(getApplicationContext());
        // 设置地理围栏的触发行为：进入和离开
        mGeoFenceClient.setActivateAction(3);
        // The pending intent is created here, before any fence is added in requestAllStoreSuccess,
        // so that events for those fences are broadcast with this action.
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        mGeoFenceClient.setGeoFenceListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        // On API 33 and above the receiver is registered as not exported, which limits it to
        // broadcasts from this app; the fence intents come from within the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGeoFenceReceiver, filter);
        }
        // Passes the saved login flag to the UI core, treating a missing value as logged out.
        UiCoreHelper.getProxy().login(App.getBoolean("isLogin", false));
        LogUtils.e("默认地址" + App.getString("adressId", ""));
        LogUtils.e("默认仓库" + App.getString("storeId", ""));
        // A non-empty saved storeId skips permissions, location and fences entirely; the 500 ms
        // delay keeps the start screen visible briefly.
        if (EmptyUtils.isNotEmpty(App.getString("storeId", ""))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoMainActivity();
                }
            }, 500);
        } else {
            presenter.requestPermissions(this);
        }
    }

    /**
     * Finishing the activity after the start keeps this screen off the back stack.
     */
    private void gotoMainActivity() {
        MainActivity.startActivity(this);
        finish();
    }

    @Override
    public void requestPermissionsSuccess() {
        // Location and the store request run side by side, and neither waits for the other.
        initLocation();
        presenter.requestAllStore("soy.store.getAll");
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 获取最近一次精度最高的定位结果
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mMyAmapLocationListener);
        // Results arrive in MyAmapLocationListener.onLocationChanged.
        mLocationClient.startLocation();
    }


    /**
     * 处理地理围栏创建结果
     */
    Handler handler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that creates the activity.
        // what 0 carries the customId in obj, and what 1 carries the error code in arg1. Both
        // cases only log.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: " + customId);
                    }
                    LogUtils.e(sb.toString());
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    LogUtils.e("添加围栏失败 " + errorCode);
                    break;
            }
        }
    };

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        Message msg = Message.obtain();
        // Only errorCode 0 counts as success, and only then are the new fences kept in fenceList.
        if (errorCode == 0) {
            fenceList.addAll(geoFenceList);
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        // Results are logged by the handler, not inside the SDK callback.
        handler.sendMessage(msg);
    }


    @Override
    public void requestPermissionsFailure(String permission) {
        // The cancel button is labelled as a retry and requests permissions again. The confirm
        // button is labelled as exit and ends the process with System.exit.
        String dialogMessage = "获取权限" + permission + "失败，是否重新获取？";
        dialog = new IosDialog.DialogBuilder(this).setTitle("")
                .setText(dialogMessage).setCancelText("重新获取").setAsureText("退出程序").addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        dialog.dismiss();
                        System.exit(0);
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                        presenter.requestPermissions(AppStartActivity.this);
                    }
                }).create();

    }

    @Override
    public void requestAllStoreSuccess(AllStoreLatLonBean allStoreLatLonBean) {
        mAllStoreLatLonBean = allStoreLatLonBean;
        // Each store becomes one polygon fence. For example, a store with id "7" and four range
        // points gives a polygon of four DPoint(lat, lon) corners added with customId "7". An
        // empty result adds no fences.
        for (int i = 0; i < allStoreLatLonBean.getResult().size(); i++) {

            List<DPoint> points = new ArrayList<DPoint>();
            for (int j = 0; j < allStoreLatLonBean.getResult().get(i).getRange().size(); j++) {
                points.add(new DPoint(
                        allStoreLatLonBean.getResult().get(i).getRange().get(j).getLat(),
                        allStoreLatLonBean.getResult().get(i).getRange().get(j).getLon()));
            }
            // The store id passed as customId is what the receiver later reads back and saves as
            // storeId.
            mGeoFenceClient.addGeoFence(points, allStoreLatLonBean.getResult().get(i).getId());

        }
    }

    @Override
    public void requestAllStoreFailed(String errMsg) {
        // On failure no fences are created, so the location fix is the only path on to the main
        // screen.
        showToast(errMsg);
    }

    @Override
    public void requestDefultAdressSuccess(NormalAdressBean normalAdressBean) {

    }

    @Override
    public void requestDefultAdressFailed(String errMsg) {

    }


    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the geofence action is handled; its extras carry the fence's customId, its
            // fenceid and an int event code.
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                String customId = bundle.getString("customId");
                String fenceId = bundle.getString("fenceid");
                int status = bundle.getInt("event");
                StringBuffer sb = new StringBuffer();
                switch (status) {
                    case 4:
                        sb.append("定位失败 " + customId);
                        LogUtils.e(sb.toString());
                        break;
                    case 1:
                        sb.append("进入围栏 " + customId);
                        LogUtils.e(sb.toString());
                        // Event 1 is the only case that writes state. It saves the fence's
                        // customId as storeId only when none is stored yet, so the first fence
                        // entered wins and later entries do not overwrite it.
                        if (TextUtils.isEmpty(App.getString("storeId", ""))) {
                            App.saveString("storeId", customId);
                        }
                        break;
                    case 2:
                        sb.append("离开围栏 " + customId);
                        LogUtils.e(sb.toString());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every fence this client added, so events stop once the screen is gone.
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();

        }
        // unregisterReceiver throws if the receiver is not registered, so any throwable is ignored
        // here.
        try {
            unregisterReceiver(mGeoFenceReceiver);
        } catch (Throwable e) {
        }
        // The location client exists only if permissions were granted, hence the null check.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    public class MyAmapLocationListener implements AMapLocationListener {


        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation != null) {
                // Error code 0 means a valid fix. Coordinates are stored as strings by appending
                // "", so a longitude of 120.15 is saved as "120.15".
                if (aMapLocation.getErrorCode() == 0) {
                    cityName = aMapLocation.getCity();
                    App.saveString("location", aMapLocation.getAoiName());
                    App.saveString("lng", aMapLocation.getLongitude() + "");
                    App.saveString("lat", aMapLocation.getLatitude() + "");
                    currentLatLng = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    LogUtils.e("当前定位:" + aMapLocation.getAoiName());
                    // Any storeId set by a fence entry during these two seconds is saved before
                    // the main screen opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoMainActivity();
                        }
                    }, 2000);
                } else {
                    // A failed fix only logs the error, so this screen stays open unless a later
                    // fix succeeds.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }
}
