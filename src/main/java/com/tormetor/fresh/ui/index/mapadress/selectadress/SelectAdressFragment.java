/*
 * Lets the user pick an address on an AMap map, and accepts a point only when it lies inside one
 * of the store polygon fences. The presenter's store list is turned into geofences, which are
 * drawn through the main-thread handler and recorded in mPolygonOptionsList; location starts only
 * after every fence has been requested. The first fix sets the city, drops a marker and runs a
 * nearby search within 3000 m, each map drag re-runs that search around the new centre, and typed
 * text switches to a keyword search view. Results arrive in onPoiSearched, which fills one of two
 * lists depending on isPoiSearched. Tapping a row posts SelectMapLocation and pops the fragment
 * when the row's point falls inside a fence.
 */
package com.tormetor.fresh.ui.index.mapadress.selectadress;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.MapCityBean;
import com.tormetor.fresh.event.MapCitySelected;
import com.tormetor.fresh.event.SelectMapLocation;
import com.tormetor.fresh.ui.index.mapadress.CitySelectDailog;
import com.tormetor.fresh.widget.AutoListView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地址Fragment
 */
public class SelectAdressFragment extends BaseMvpFragment<SelectAdressPresenter> implements SelectAdressContract.View
        , AutoListView.OnRefreshListener, AutoListView.OnLoadListener, FragmentUtils.OnBackClickListener,
        SearchAddressAdapter.OnAdressItemClickListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener
        , LocationSource, GeoFenceListener, SuggestionSearchAdapter.OnSuggestionSearchListener {
    /**
     * Action string handed to GeoFenceClient.createPendingIntent in initView.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.tormetor.fresh";
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.lv_searchAddress)
    ListView lvSearchAddress;
    @BindView(R.id.lv_poiSearch)
    ListView lvPoiSearch;
    @BindView(R.id.lv_suggestionSearch)
    ListView lvSuggestionSearch;
    @BindView(R.id.ll_mapView)
    LinearLayout llMapView;
    @BindView(R.id.ll_poiSearch)
    LinearLayout llPoiSearch;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.scrollView)
    LinearLayout scrollView;
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.llTopSearch)
    LinearLayout llTopSearch;
    Unbinder unbinder;
    /**
     * Set from the location fix's city and from MapCitySelected events; every search uses it as
     * its area.
     */
    private String cityName = "";
    /**
     * Current search box text; onHeaderBackPressed uses it to choose between clearing the search
     * and leaving.
     */
    private String keyword = "";
    /**
     * Each query builder resets this to 0 and nothing advances it, so only the first page is ever
     * fetched.
     */
    private int currentPage;
    /**
     * Holds the most recent query; onPoiSearched ignores any result whose query does not equal it,
     * so a slower earlier search cannot overwrite newer rows.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    /**
     * Null until the first successful location fix; all three search methods send nothing while it
     * is null. It is also handed to the list adapters.
     */
    private LatLonPoint currentLatLng;
    /**
     * Added on a location fix and moved to the map centre after each drag.
     */
    private Marker locationMarker;
    private AMap mAMap;
    /**
     * 拖动后的位置
     */
    private LatLng mFinalChoosePosition;
    /**
     * The map's location callback, given in activate and cleared in deactivate; the location
     * listener feeds fixes to it to show the blue dot.
     */
    private OnLocationChangedListener mListener;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * A single listener instance, registered with whichever location client activate creates.
     */
    private MyAmapLocationListener mMyAmapLocationListener = new MyAmapLocationListener();
    private SearchAddressAdapter mSearchAddressAdapter;
    private SuggestionSearchAdapter mSuggestionSearchAdapter;
    /**
     * Rows of the nearby list (type 0) and of the keyword list (type 1); onSearchItemClick reads
     * the tapped position from the list that matches the type.
     */
    private List<PoiItem> poiInfoListForGeoCoder = new ArrayList<>();
    private List<PoiItem> poiInfoListForSearch = new ArrayList<>();
    private PoiSearch mPoiSearch = null;
    /**
     * True while the search box has text; it selects which list onPoiSearched fills.
     */
    boolean isPoiSearched = false;
    /**
     * 地理围栏客户端
     */
    private GeoFenceClient mGeoFenceClient;
    /**
     * Fences reported by the fence client. It is guarded by lock because the create callback
     * appends to it and the drawing runnable reads it.
     */
    List<GeoFence> fenceList = new ArrayList<>();
    /**
     * Fence ids already drawn, so a later draw pass skips them.
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Shapes of every drawn polygon fence; the selection test checks points against these only, so
     * a circle fence never counts as containing a point.
     */
    private List<PolygonOptions> mPolygonOptionsList = new ArrayList<>();
    private List<Polygon> mPolygonList = new ArrayList<>();
    /**
     * 1 while the city popup is shown, 0 otherwise; the popup's dismiss callback resets it.
     */
    private int isShowDialog = 0;
    /**
     * Empty until the city list request succeeds; each city popup is built from whatever this
     * holds at that moment.
     */
    private List<String> mCityList = new ArrayList<>();

    Object lock = new Object();
    /**
     * Created without a looper argument, so it runs on the looper of the thread that builds the
     * fragment. Message 0 carries the custom id in obj after a successful fence add, and message 1
     * carries the error code in arg1.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("添加围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: ").append(customId);
                    }
                    LogUtils.e(sb.toString());
                    // Each success message starts a draw pass over all fences so far; fenceMap
                    // keeps any fence from being drawn twice.
                    drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    showToast("添加围栏失败 " + errorCode);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_adress;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("选择地址");
        // Enabling my-location in initMap makes the map call activate, which creates the location
        // client; that client is only started later, in requestAllStoreSuccess.
        initMap();
        monitorEditTextChage();//监听搜索框文字变化
        mGeoFenceClient = new GeoFenceClient(mActivity.getApplicationContext());
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        // The listener has to be set before the store reply adds fences, since
        // onGeoFenceCreateFinished reports each addGeoFence call.
        mGeoFenceClient.setGeoFenceListener(this);
        // Replies come back through requestAllStoreSuccess/Failed and
        // requestCityListSuccess/Failed.
        mPresenter.requestAllStore("soy.store.getAll");
        mPresenter.requestCityList("base.cities");
    }


    //输入框监听器
    private void monitorEditTextChage() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // This runs on every edit. An empty box returns to the map, and any text starts a
                // fresh keyword search, so one search goes out per keystroke and only the last
                // query's result is kept.
                if (keyword.length() <= 0) {
                    isPoiSearched = false;
                    showMapView();
                } else {
                    isPoiSearched = true;
                    showSeachView();
                    doSearchQueryWithKeyWord(keyword);
                }
            }
        });
    }

    private void initMap() {
        // Runs once; later calls keep the existing map.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setLocationSource(this);// 设置定位监听
            mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            //设置定位样式
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));// 设置小蓝点的图标
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            // Stroke and fill are both fully transparent, so the accuracy circle stays invisible
            // whatever the width.
            myLocationStyle.strokeWidth(50);
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.setMyLocationEnabled(true);// 设置为true表示系统定位按钮显示并响应点击，false表示隐藏，默认是false
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            // Starting zoom; the first fix then moves the camera to zoom 14.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            // Drag ends arrive in onCameraChangeFinish, which re-runs the nearby search.
            mAMap.setOnCameraChangeListener(this);
        }
    }

    @Override
    public void onSearchItemClick(int position, int adressType) {

        // Type 0 rows come from the nearby list and type 1 rows from the keyword list; any other
        // value does nothing.
        if (adressType == 0) {
            String aliasAddress = poiInfoListForGeoCoder.get(position).getTitle();
            String realAddress;
            // The snippet serves as the real address, and a row with an empty snippet falls back
            // to its title, so both names can be equal.
            if (TextUtils.isEmpty(poiInfoListForGeoCoder.get(position).getSnippet())) {
                realAddress = poiInfoListForGeoCoder.get(position).getTitle();
            } else {
                realAddress = poiInfoListForGeoCoder.get(position).getSnippet();
            }

            String lat = String.valueOf(poiInfoListForGeoCoder.get(position).getLatLonPoint().getLatitude());
            String lon = String.valueOf(poiInfoListForGeoCoder.get(position).getLatLonPoint().getLongitude());
            // The first fence polygon that contains the point ends the method: the choice is
            // posted and the fragment closes. If no polygon contains the point, or no fence has
            // been drawn yet, the tap does nothing. With three fences and the point only in the
            // second, i runs 0 and then 1 and returns.
            for (int i = 0; i < mPolygonOptionsList.size(); i++) {//判定地理围栏
                boolean isCon = polygonCon(mAMap, mPolygonOptionsList.get(i).getPoints(), new LatLng(poiInfoListForGeoCoder.get(position).getLatLonPoint().getLatitude(), poiInfoListForGeoCoder.get(position).getLatLonPoint().getLongitude()));
                if (isCon) {
                    EventBus.getDefault().post(new SelectMapLocation(aliasAddress, realAddress, lat, lon));
                    FragmentUtils.popFragment(getFragmentManager());
                    return;
                }
            }

        } else if (adressType == 1) {
            String aliasAddress = poiInfoListForSearch.get(position).getTitle();
            String realAddress;
            if (TextUtils.isEmpty(poiInfoListForSearch.get(position).getSnippet())) {
                realAddress = poiInfoListForSearch.get(position).getTitle();
            } else {
                realAddress = poiInfoListForSearch.get(position).getSnippet();
            }

            String lat = String.valueOf(poiInfoListForSearch.get(position).getLatLonPoint().getLatitude());
            String lon = String.valueOf(poiInfoListForSearch.get(position).getLatLonPoint().getLongitude());
            // Same containment test as for type 0 rows.
            for (int i = 0; i < mPolygonOptionsList.size(); i++) {//判定地理围栏
                boolean isCon = polygonCon(mAMap, mPolygonOptionsList.get(i).getPoints(), new LatLng(poiInfoListForSearch.get(position).getLatLonPoint().getLatitude(), poiInfoListForSearch.get(position).getLatLonPoint().getLongitude()));
                if (isCon) {
                    EventBus.getDefault().post(new SelectMapLocation(aliasAddress, realAddress, lat, lon));
                    FragmentUtils.popFragment(getFragmentManager());
                    return;
                }
            }

        }
    }


    /**
     * Refresh and load-more do nothing; each search fetches only page 0.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoad() {

    }


    /**
     * 显示联想搜索View
     */
    private void showSeachView() {
        llMapView.setVisibility(View.GONE);
        llPoiSearch.setVisibility(View.VISIBLE);
    }

    /**
     * 显示地图View
     */
    private void showMapView() {
        llMapView.setVisibility(View.VISIBLE);
        llPoiSearch.setVisibility(View.GONE);
    }


    /**
     * POI搜索调用该方法
     *
     * @param poiResult
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failing code only shows a toast and leaves the current lists as they are.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Only the result of the most recent query is handled; results of replaced queries
                // are dropped silently.
                if (poiResult.getQuery().equals(poiQuery)) {
                    if (isPoiSearched) {
                        // In keyword mode, places win over suggestion words; when there are
                        // neither, the place list is hidden.
                        List<String> suggestionKeywords = poiResult.getSearchSuggestionKeywords();
                        if (EmptyUtils.isNotEmpty(poiResult.getPois())) {
                            poiInfoListForSearch = poiResult.getPois();
                            initPoiSearchListView();
                        } else if (EmptyUtils.isNotEmpty(suggestionKeywords)) {
                            initSuggestionSearchListView(suggestionKeywords);
                        } else {
                            lvPoiSearch.setVisibility(View.GONE);
                            showToast("搜索不到位置信息");
                        }
                    } else {
                        // In nearby mode the first place is dropped before listing, so a reply of
                        // 50 places shows 49. The list is replaced, not merged, on each search.
                        poiInfoListForGeoCoder = poiResult.getPois();
                        if (EmptyUtils.isNotEmpty(poiInfoListForGeoCoder)) {
                            poiInfoListForGeoCoder.remove(0);
                        }
                        if (EmptyUtils.isNotEmpty(poiResult.getPois())) {
                            initGeoCoderListView();
                        }else{
                            showToast("搜索不到位置信息");
                        }
                    }

                }
            } else {
                // A null result or null query returns to the map view.
                showMapView();
            }
        } else {
            showToast("该位置范围内无信息");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // When a drag ends, the map centre becomes the chosen point, the marker (there from the
        // first fix on) moves to it, the old nearby list is cleared, and a new nearby search runs
        // around the centre.
        mFinalChoosePosition = cameraPosition.target;
        if (locationMarker != null) {
            locationMarker.setPosition(mFinalChoosePosition);
        }
        LogUtils.d("拖动地图 Finish changeCenterMarker 经度" + mFinalChoosePosition.longitude + "   纬度：" + mFinalChoosePosition.latitude);
        if (poiInfoListForGeoCoder != null) {
            poiInfoListForGeoCoder.clear();
        }
        // Sends nothing until the first fix has set currentLatLng.
        doSearchQuery2(cityName, cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    /**
     * Tests containment by adding a hidden polygon with the given points to the map, asking it
     * whether the point is inside, then removing it. Each call therefore briefly changes the map's
     * overlays and must run where the map may be changed.
     */
    public static boolean polygonCon(AMap aMap, List<LatLng> lst, LatLng point) {
        PolygonOptions polygonOption = new PolygonOptions();
        for (LatLng latLng : lst) {
            polygonOption.add(latLng);
        }
        polygonOption.visible(false);
        Polygon polygon = aMap.addPolygon(polygonOption);
        boolean isContain = polygon.contains(point);
        polygon.remove();
        return isContain;
    }

    /**
     * 获取所有门店信息成功
     */
    @Override
    public void requestAllStoreSuccess(AllStoreLatLonBean allStoreLatLonBean) {
        //添加围栏
        for (int i = 0; i < allStoreLatLonBean.getResult().size(); i++) {
            // Builds one polygon fence per store from its range points, in order, with the store
            // id as custom id; that id comes back in the handler's success message.
            List<DPoint> dPointList = new ArrayList<>();
            for (int j = 0; j < allStoreLatLonBean.getResult().get(i).getRange().size(); j++) {
                DPoint dPoint = new DPoint(allStoreLatLonBean.getResult().get(i).getRange().get(j).getLat(), allStoreLatLonBean.getResult().get(i).getRange().get(j).getLon());
                dPointList.add(dPoint);
            }
            mGeoFenceClient.addGeoFence(dPointList, allStoreLatLonBean.getResult().get(i).getId());
        }
        // Location starts only here, after every store's fence has been requested; it uses the
        // client created in activate.
        mLocationClient.startLocation();
    }

    @Override
    public void requestAllStoreFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestCityListSuccess(MapCityBean mapCityBean) {
        // Replaces the list handed to later city popups.
        mCityList = mapCityBean.getResult();
    }

    @Override
    public void requestCityListFailed(String errMsg) {
        showToast("获取城市失败,请退出重试!");
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map hands over its callback here. The client is created only once and is not
        // started, so no fix arrives until requestAllStoreSuccess calls startLocation.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(mMyAmapLocationListener);
            //设置高精度
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置缓存
            mLocationOption.setLocationCacheEnable(false);
            // Cache off forces fresh fixes; address data is needed because the location listener
            // reads the fix's city and AOI name.
            mLocationOption.setNeedAddress(true);
            //设置定位监听
            mLocationClient.setLocationListener(mMyAmapLocationListener);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and then nulls it, so a later activate builds a new one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 围栏添加状态通知回调接口
     *
     * @param list
     * @param i
     * @param s
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
        // The message is built here and handed to the handler, so the UI work runs on the
        // handler's thread whatever thread this callback arrives on.
        Message msg = Message.obtain();
        if (i == GeoFence.ADDGEOFENCE_SUCCESS) {
            // Appended under lock because the drawing runnable reads the list under the same lock.
            synchronized (lock) {
                fenceList.addAll(list);
            }
            msg.obj = s;
            msg.what = 0;
        } else {
            msg.arg1 = i;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    void drawFence2Map() {
        // Drawn on the main thread, where the taps read mPolygonOptionsList and test points on
        // the map.
        handler.post(new Runnable() {
            public void run() {
                try {
                    synchronized (lock) {
                        // Walks the whole list on each pass and skips ids already in fenceMap, so
                        // each fence is drawn and recorded once. Any Throwable thrown while
                        // drawing ends the pass without notice.
                        if (fenceList != null && !fenceList.isEmpty()) {
                            for (GeoFence fence : fenceList) {//绘制围栏
                                if (fenceMap.containsKey(fence.getFenceId())) {
                                    continue;
                                }

                                drawFence(fence);
                                fenceMap.put(fence.getFenceId(), fence);

                            }
                        }
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    private void drawFence(GeoFence fence) {
        // Round and POI fences become circles, and polygon and district fences become polygons;
        // other types are not drawn. Only the polygons feed the selection test.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_POLYGON:
            case GeoFence.TYPE_DISTRICT:
                drawPolygon(fence);
                break;
            default:
                break;
        }
    }

    /**
     * 绘制圆形
     *
     * @param fence
     */
    private void drawCircle(GeoFence fence) {
        // Circles are only drawn and are never added to mPolygonOptionsList.
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
    }

    /**
     * 绘制多边形
     *
     * @param fence
     */
    private void drawPolygon(GeoFence fence) {
        List<List<DPoint>> pointList = fence.getPointList();
        // A fence with no point rings draws nothing.
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        // Each ring becomes its own polygon, so a fence with three rings adds three entries to
        // both lists.
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));

            }
            polygonOption.addAll(lst);

            polygonOption.strokeColor(Const.STROKE_COLOR).fillColor(Const.FILL_COLOR)
                    .strokeWidth(5);
            Polygon polygon = mAMap.addPolygon(polygonOption);
            mPolygonList.add(polygon);
            mPolygonOptionsList.add(polygonOption);
        }


    }

    @Override
    public void onSuggestSearchClick(String searchKey) {
        // Tapping a suggestion word runs a keyword search for it without changing the search box
        // text.
        doSearchQueryWithKeyWord(searchKey);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keyWord, String city, double latitude, double longtitude) {
        // The query text is empty here: only the residential type is searched, within 3000 m of
        // the given point, sorted by distance, at most 50 rows on page 0.
        currentPage = 0;
        String mType = "商务住宅";
        poiQuery = new PoiSearch.Query("", mType, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查询页码
        // The query is stored in poiQuery even when no search is sent, which happens while
        // currentLatLng is null.
        if (currentLatLng != null) {
            mPoiSearch = new PoiSearch(mActivity, poiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longtitude), 3000, true));// 设置搜索区域为以该点为圆心，其周围3000米范围
            mPoiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    protected void doSearchQuery2(String city, double latitude, double longtitude) {
        currentPage = 0;
        // Same as doSearchQuery but over four categories joined by |; used for the point under the
        // map centre after a drag.
        String mType = "商务住宅|餐饮服务|住宿服务|政府机构及社会团体";
        poiQuery = new PoiSearch.Query("", mType, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查询页码
        if (currentLatLng != null) {
            mPoiSearch = new PoiSearch(mActivity, poiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longtitude), 3000, true));// 设置搜索区域为以该点为圆心，其周围3000米范围
            mPoiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 根据关键字搜索
     */
    protected void doSearchQueryWithKeyWord(String keyWord) {
        currentPage = 0;
        // No type and no bound, so the keyword is matched across cityName's whole area rather than
        // near the map centre.
        String mType = "";
        poiQuery = new PoiSearch.Query(keyWord, mType, cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查询页码
        // A location fix is required first, so typing before the first fix shows the search view
        // with no results.
        if (currentLatLng != null) {
            mPoiSearch = new PoiSearch(mActivity, poiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.searchPOIAsyn();// 异步搜索
        }
    }


    /**
     * 初始化逆地址解析热点listview
     */
    private void initGeoCoderListView() {
        lvSearchAddress.setVisibility(View.VISIBLE);
        // Type 0 tells the adapter and the click callback that the rows come from the nearby list.
        mSearchAddressAdapter = new SearchAddressAdapter(mActivity, poiInfoListForGeoCoder, mAMap, mPolygonOptionsList, currentLatLng, 0);
        mSearchAddressAdapter.setItemClickListener(this);
        lvSearchAddress.setAdapter(mSearchAddressAdapter);
    }

    /**
     * 初始化POI检索listview
     */
    private void initPoiSearchListView() {
        lvPoiSearch.setVisibility(View.VISIBLE);
        lvSuggestionSearch.setVisibility(View.GONE);
        // Type 1 marks rows from the keyword list.
        mSearchAddressAdapter = new SearchAddressAdapter(mActivity, poiInfoListForSearch, mAMap, mPolygonOptionsList, currentLatLng, 1);
        mSearchAddressAdapter.setItemClickListener(this);
        lvPoiSearch.setAdapter(mSearchAddressAdapter);
    }

    /**
     * 初始化提示检索listview
     */
    private void initSuggestionSearchListView(List<String> suggestionKeywords) {
        // Suggestions take the place list's spot in the same panel.
        lvPoiSearch.setVisibility(View.GONE);
        lvSuggestionSearch.setVisibility(View.VISIBLE);
        mSuggestionSearchAdapter = new SuggestionSearchAdapter(suggestionKeywords, mActivity);
        mSuggestionSearchAdapter.setOnSuggestionSearchListener(this);
        lvSuggestionSearch.setAdapter(mSuggestionSearchAdapter);
    }


    /**
     * 点击Android系统返回键
     *
     * @return true消耗该事件，false不消耗
     */
    @Override
    public boolean onBackClick() {
        // The back key is always consumed; whether the fragment closes is decided in
        // onHeaderBackPressed.
        onHeaderBackPressed();
        return true;
    }

    /**
     * Header头部选项-返回按钮点击
     */
    @Override
    public void onHeaderBackPressed() {
        // With text in the box, back clears it, and clearing it also runs the text watcher, which
        // resets the mode and shows the map; only a blank box leaves the fragment. A box holding
        // only spaces counts as blank here, yet it still ran a keyword search.
        if (keyword.trim().length() > 0) {
            showMapView();
            etKeyword.setText("");
        } else {
            FragmentUtils.popFragment(getFragmentManager());
        }
    }

    /**
     * 在onResume时执行mMapView.onResume ()，实现地图生命周期管理
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 在onPause时执行mMapView.onPause ()，实现地图生命周期管理
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before mMapView.onCreate, which needs the bound view.
        unbinder = ButterKnife.bind(this, rootView);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // Registered for MapCitySelected; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideSoftInput(mActivity);
        // Releases the location client before the map view is destroyed.
        deactivate();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unbinding clears mMapView, so it comes after the map is destroyed.
        unbinder.unbind();
        // mAMap keeps its reference after unbinding, so my-location can still be switched off
        // here.
        mAMap.setMyLocationEnabled(false);
        if (mGeoFenceClient!=null){
            // Removes every fence added through this client.
            mGeoFenceClient.removeGeoFence();
        }
        if (mLocationClient!=null){
            mLocationClient.onDestroy();
        }

    }
    @OnClick(R.id.tv_city)
    public void onViewClicked() {
        showCitySelectDialog();
    }

    private void showCitySelectDialog() {
        // The flag toggles: a click while it is 1 only resets it to 0 without showing anything,
        // and the popup's dismiss also resets it.
        if (isShowDialog == 0) {
            new XPopup.Builder(mActivity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(llTopSearch)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            isShowDialog = 0;
                        }
                    })
                    .asCustom(new CitySelectDailog(mActivity, mCityList))
                    .show();
            isShowDialog = 1;
        } else {
            isShowDialog = 0;
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapCitySelected(MapCitySelected mapCitySelected) {
        // A picked city sets the area for later searches; the next location fix would overwrite
        // it.
        cityName = mapCitySelected.getCity();
        tvCity.setText(mapCitySelected.getCity());

    }


    //定位接口
    public class MyAmapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Null fixes are ignored; error code 0 means success, and any other code is only
            // logged.
            if (loc != null) {
                if (loc.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    mListener.onLocationChanged(loc);// 显示系统小蓝点
                    cityName = loc.getCity();// 城市信息
                    tvCity.setText(cityName);
                    // Setting currentLatLng here is what allows all later searches to run.
                    currentLatLng = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
                    // Each successful fix adds a marker; location stops at the end of this branch,
                    // so normally only one marker is added.
                    locationMarker = mAMap.addMarker(new MarkerOptions().
                            anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location)))
                            .draggable(true).position(new LatLng(loc.getLatitude(), loc.getLongitude())));
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), 14));
                    // Searches near the fix, with cityName just taken from it.
                    doSearchQuery(loc.getAoiName(), cityName, loc.getLatitude(), loc.getLongitude());
                    dismissLoadingDialog();
                    // One fix is enough; no further updates arrive until location is started
                    // again.
                    mLocationClient.stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    String errInfo = "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo();
                    Log.e("AmapError", errInfo);
                }
            }
        }

    }
}
