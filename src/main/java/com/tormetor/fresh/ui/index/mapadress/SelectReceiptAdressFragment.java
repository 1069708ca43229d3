/*
 * Lets the user pick a delivery point and then one of the stores that deliver there. Each store's
 * delivery range is fetched through the presenter and registered as a geofence; when the fence is
 * created, it is drawn on the map and stored in two parallel lists, one of polygons and one of
 * their stores. A device location fix fills the current-location row and starts a nearby POI
 * search. Typing a keyword switches to a keyword POI search. Tapping the located point, a POI
 * result or a saved address tests that point against every polygon and opens the store picker with
 * the stores that match. When a store is picked, the selected address id is saved and the fragment
 * pops.
 */
package com.tormetor.fresh.ui.index.mapadress;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.MapCityBean;
import com.tormetor.fresh.bean.StoreBean;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.tormetor.fresh.event.AddAdressSuccess;
import com.tormetor.fresh.event.MapCitySelected;
import com.tormetor.fresh.event.SelectStore;
import com.tormetor.fresh.ui.index.mapadress.addadress.AddReceiptAdressFragment;
import com.tormetor.fresh.ui.index.mapadress.selectadress.Const;
import com.tormetor.fresh.ui.index.mapadress.selectadress.SearchAddressAdapter;
import com.tormetor.fresh.ui.index.mapadress.selectstore.StoreSelectFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.widget.AutoListView;
import com.tormetor.fresh.widget.NorthernScrollView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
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
 * Acts as the listener for POI search, geocoding, geofence creation, back handling and both list
 * adapters, so every async result comes back into this fragment's fields.
 */
public class SelectReceiptAdressFragment extends BaseMvpFragment<SelectReceiptAdressPresenter>
        implements SelectReceiptAdressContract.View, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener,
        FragmentUtils.OnBackClickListener, SearchAddressAdapter.OnAdressItemClickListener,
        BaseRvAdapter.OnItemClickListener, GeoFenceListener {
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_down_arrow)
    ImageView ivDownArrow;
    @BindView(R.id.ll_top_search)
    LinearLayout llTopSearch;
    @BindView(R.id.ll_currunt)
    LinearLayout llCurrunt;
    @BindView(R.id.ll_reLocation)
    LinearLayout llReLocation;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.avi_loading_view)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.tv_currunt_location)
    TextView tvCurruntLocation;
    @BindView(R.id.tv_currunt_desc)
    TextView tvCurruntDesc;
    @BindView(R.id.ll_my_receipt_adress)
    LinearLayout llMyReceiptAdress;
    @BindView(R.id.rv_receipt_location)
    RecyclerView rvReceiptLocation;
    @BindView(R.id.ll_currunt_loacation)
    LinearLayout llCurruntLoacation;
    @BindView(R.id.et_keyword)
    EditText etKeyword;  //搜索关键词
    Unbinder unbinder;
    @BindView(R.id.lv_searchAddress)
    AutoListView lvSearchAddress;

    @BindView(R.id.lv_poiSearch)
    ListView lvPoiSearch;

    @BindView(R.id.ll_poiSearch)
    LinearLayout llPoiSearch;

    @BindView(R.id.scrollView)
    NorthernScrollView scrollView;


    /**
     * Filled from the location fix or the city picker event. Only the keyword search reads it, as
     * the query's search area.
     */
    private String cityName = "";
    private String keyword = "";
    private MyReceiptAdapter mMyReceiptAdapter;
    private AMap mAMap;


    /**
     * 定位相关
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private MyAmapLocationListener mMyAmapLocationListener = new MyAmapLocationListener();

    /**
     * 地理编码相关
     */
    private GeocodeSearch mGeocoderSearch;

    private SearchAddressAdapter mSearchAddressAdapter;
    /**
     * Set only by a successful location fix. Both POI searches do nothing while it is still null,
     * so a keyword typed before the first fix starts no search.
     */
    private LatLonPoint currentLatLng;

    /**
     * Results of the nearby search around the fix. Rows of the adapter built with type 0 index
     * into this list when tapped.
     */
    private List<PoiItem> poiInfoListForGeoCoder = new ArrayList<>();
    /**
     * Results of the keyword search. Rows of the adapter built with type 1 index into this list
     * when tapped.
     */
    private List<PoiItem> poiInfoListForSearch = new ArrayList<>();


    private static final String GEOFENCE_BROADCAST_ACTION = "com.tormetor.fresh";
    /**
     * Fences already drawn, keyed by fence id. drawFence2Map checks it so that a fence is never
     * drawn or listed twice.
     */
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * One entry per drawn polygon ring. Every delivery check loops over it, so a store counts as
     * delivering only once its fence has been created and drawn.
     */
    private List<PolygonOptions> mPolygonOptionsList = new ArrayList<>();
    private GeoFenceClient mGeoFenceClient;

    /**
     * poi相关
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch mPoiSearch = null;
    private int currentPage;//当前页面，从0开始计数
    /**
     * True while the search box has text. onPoiSearched uses it to choose which list a result
     * fills.
     */
    boolean isPoiSearched = false;
    private int radius = 300;

    private int loadIndex = 0;
    /**
     * Each query asks only for page 0, so at most this many POIs are shown per search.
     */
    private int pageSize = 50;
    private int mTotalPages = 0;


    /**
     * Set to 1 while the city popup is shown and reset to 0 when the popup dismisses.
     */
    private int isShowDialog = 0; //是否已经显示城市列表

    private List<String> mCityList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_receipt_adress;
    }

    @Override
    public void initView(View view) {
        // Sets up the header, then starts location, the search watcher, geocoding and the map. The
        // geofence client is created before requestAllStore runs, because the store callback adds
        // fences to it.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("选择收货地址");
        mTvHeaderTitle.setTextColor(getResources().getColor(R.color.white));
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setText("新增地址");
        mTvHeaderRight.setTextColor(getResources().getColor(R.color.white));
        mTvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mActivity);
                if (UiCoreHelper.getProxy().isLogin()) {
                    // Adding an address needs a session, so a guest gets the login screen instead.
                    FragmentUtils.addFragment(getFragmentManager(), new AddReceiptAdressFragment(), BaseActivity.FCID);
                } else {
                    FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                }

            }
        });
        // Shows the user's saved addresses; a tap on a row goes to onItemClick.
        mMyReceiptAdapter = new MyReceiptAdapter();
        mMyReceiptAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rvReceiptLocation.setLayoutManager(linearLayoutManager);
        rvReceiptLocation.setAdapter(mMyReceiptAdapter);
        rvReceiptLocation.setNestedScrollingEnabled(false);
        //初始化定位
        initLocation();
        //监听搜索框内容改变
        monitorEditTextChage();
        //初始化地理编码
        initGeoCoder();
        //初始化地图
        initMap();

        // The store request below must come after this client exists, since requestAllStoreSuccess
        // calls addGeoFence on it.
        mGeoFenceClient = new GeoFenceClient(mActivity.getApplicationContext());
        // The fence client needs a pending intent before fences can be added. The action string
        // only names the broadcast the client uses.
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        mGeoFenceClient.setGeoFenceListener(this);
        //获取所有仓库位置信息
        mPresenter.requestAllStore("soy.store.getAll");
        if (UiCoreHelper.getProxy().isLogin()) {
            //获取所有收货地址
            mPresenter.requestAllAdress("soy.user.queryAll.userAddress", "");
        }
        // Saved addresses are asked for only when logged in, while stores and cities are always
        // requested.
        mPresenter.requestCityList("base.cities");


    }

    /**
     * 设置一些amap的属性
     */
    private void initMap() {
        // Guarded so the map and its location style are set up only once per view.
        if (mAMap == null) {
            mAMap = bmapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(50);
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            mAMap.setMyLocationStyle(myLocationStyle);
            // Shows the blue-dot location marker with its accuracy circle set fully transparent.
            mAMap.setMyLocationEnabled(true);
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次，并将视角移到定位点
        }
    }


    /**
     * 地理编码
     */
    private void initGeoCoder() {
        mGeocoderSearch = new GeocodeSearch(mActivity);
        mGeocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Starts high-accuracy, address-resolving location updates with the cache turned off.
        // Results arrive in MyAmapLocationListener.
        mLocationClient = new AMapLocationClient(mActivity.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setMockEnable(true);
        // Updates are continuous, so the listener stops the client itself after the first good
        // fix, and the re-locate button starts it again.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mMyAmapLocationListener);
        mLocationClient.startLocation();
    }


    /**
     * 监听输入框内容改变
     */
    private void monitorEditTextChage() {
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit starts a new keyword search. Clearing the box returns to the map view
                // without a search, and isPoiSearched routes later results.
                keyword = editable.toString();
                if (keyword.length() <= 0) {
                    isPoiSearched = false;
                    hideSearchView();
                } else {
                    isPoiSearched = true;
                    showSeachView();
                    doSearchQueryWithKeyWord(keyword);
                }
            }
        });
    }

    private void showSeachView() {
        scrollView.setVisibility(View.GONE);
        llPoiSearch.setVisibility(View.VISIBLE);
    }

    private void hideSearchView() {
        scrollView.setVisibility(View.VISIBLE);
        llPoiSearch.setVisibility(View.GONE);
    }


    @Override
    public void onSearchItemClick(int position, int adressType) {
        KeyboardUtils.hideSoftInput(mActivity);
        // A located point or POI is not a saved address, so any id left over from an earlier
        // saved-address tap is cleared before the store is picked.
        mSelectAdressId = null;
        /**
         * 0为逆地址编码的 1为搜索的
         */
        if (adressType == 0) {

            List<StoreBean> useStoreList = new ArrayList<>();
            for (int i = 0; i < mPolygonOptionsList.size(); i++) {
                // Polygon i belongs to mPolygonStoreList.get(i). drawPolygon fills both lists
                // together, using the fence custom id to find the store.
                if (polygonCon(mAMap, mPolygonOptionsList.get(i).getPoints(), new LatLng(poiInfoListForGeoCoder.get(position).getLatLonPoint().getLatitude(), poiInfoListForGeoCoder.get(position).getLatLonPoint().getLongitude()))) {
                    useStoreList.add(mPolygonStoreList.get(i));
                }
            }
            // One or more stores whose polygon contains the tapped POI opens the store picker, for
            // example two overlapping ranges give two stores; none gives the out-of-range toast.
            if (EmptyUtils.isNotEmpty(useStoreList)) {
                FragmentUtils.addFragment(getFragmentManager(), StoreSelectFragment.newInstance(useStoreList),BaseActivity.FCID);
            } else {

                showToast("当前位置不在配送范围内哦!");
            }
        } else if (adressType == 1) {
            List<StoreBean> useStoreList = new ArrayList<>();
            for (int i = 0; i < mPolygonOptionsList.size(); i++) {
                if (polygonCon(mAMap, mPolygonOptionsList.get(i).getPoints(), new LatLng(poiInfoListForSearch.get(position).getLatLonPoint().getLatitude(), poiInfoListForSearch.get(position).getLatLonPoint().getLongitude()))) {
                    useStoreList.add(mPolygonStoreList.get(i));
                }
            }
            if (EmptyUtils.isNotEmpty(useStoreList)) {
                FragmentUtils.addFragment(getFragmentManager(), StoreSelectFragment.newInstance(useStoreList),BaseActivity.FCID);
            } else {
                showToast("当前位置不在配送范围内哦!");
            }
        }
    }


    /**
     * 判断坐标点是否在多边形内
     *
     * @param amap
     * @param points
     * @param latLng
     * @return
     */
    public static boolean polygonCon(AMap amap, List<LatLng> points, LatLng latLng) {
        // Tests whether a point lies inside a polygon by adding an invisible copy of the polygon
        // to the map and calling Polygon.contains on it. This needs a live map.
        PolygonOptions polygonOption = new PolygonOptions();
        for (LatLng point : points) {
            polygonOption.add(point);
        }
        polygonOption.visible(false);
        // The temporary polygon is removed right after the test. Without that, every check would
        // leave a hidden polygon on the map.
        Polygon polygon = amap.addPolygon(polygonOption);

        //点是否在区域内
        boolean result = polygon.contains(latLng);
        polygon.remove();
        return result;
    }


    @Override
    public void requestAllAdressSuccess(UserAllAdressBean allAdressBean) {
        // An empty address list hides the whole "my addresses" block instead of showing an empty
        // list.
        if (EmptyUtils.isEmpty(allAdressBean.getAddress())) {
            llMyReceiptAdress.setVisibility(View.GONE);
        } else {
            llMyReceiptAdress.setVisibility(View.VISIBLE);
            mMyReceiptAdapter.setData(allAdressBean.getAddress());
        }
    }

    @Override
    public void requestAllAdressFailed(String errMsg) {
        showToast(errMsg);
    }

    private HashMap<String, StoreBean> storeMap = new HashMap<String, StoreBean>();
    private List<StoreBean> mPolygonStoreList = new ArrayList<>();

    @Override
    public void requestAllStoreSuccess(AllStoreLatLonBean allStoreLatLonBean) {
        // For each store, records id to name in storeMap and turns its range points into one
        // polygon fence whose custom id is the store id. For example, a store with four range
        // points becomes one four-point fence.
        for (int i = 0; i < allStoreLatLonBean.getResult().size(); i++) {

            // storeMap lets drawPolygon find each store by its fence custom id.
            storeMap.put(allStoreLatLonBean.getResult().get(i).getId(), new StoreBean(allStoreLatLonBean.getResult().get(i).getId(), allStoreLatLonBean.getResult().get(i).getName()));

            List<DPoint> points = new ArrayList<>();
            for (int j = 0; j < allStoreLatLonBean.getResult().get(i).getRange().size(); j++) {
                points.add(new DPoint(allStoreLatLonBean.getResult().get(i).getRange().get(j).getLat(), allStoreLatLonBean.getResult().get(i).getRange().get(j).getLon()));
            }
            // Fence creation is async. The result comes to onGeoFenceCreateFinished with this
            // store id as customId.
            mGeoFenceClient.addGeoFence(points, allStoreLatLonBean.getResult().get(i).getId());

        }
    }

    @Override
    public void requestAllStoreFailed(String errMsg) {
        showToast("获取仓库失败" + errMsg);
        // Without stores there is nothing to check delivery against, so the screen closes.
        FragmentUtils.popFragment(getFragmentManager());

    }

    @Override
    public void requestCityListSuccess(MapCityBean mapCityBean) {
        // Replaces the list the city popup is built from. A popup opened before this arrives gets
        // the earlier list.
        mCityList = mapCityBean.getResult();
    }

    @Override
    public void requestCityListFailed(String errMsg) {
        showToast("获取城市失败,请退出重试!");
    }

    @Override
    public void onItemClick(View itemView, int position) {
        KeyboardUtils.hideSoftInput(mActivity);
        // A saved address is remembered, so selectStore stores this id once a store is picked.
        mSelectAdressId = mMyReceiptAdapter.getData().get(position).getId();
        double lat = mMyReceiptAdapter.getData().get(position).getLat();
        double lon = mMyReceiptAdapter.getData().get(position).getLon();

        List<StoreBean> useStoreList = new ArrayList<>();
        for (int i = 0; i < mPolygonOptionsList.size(); i++) {
            // Uses the address's saved coordinates, not a geocoding result, for the same
            // containment test against every polygon.
            if (polygonCon(mAMap, mPolygonOptionsList.get(i).getPoints(), new LatLng(lat, lon))) {
                useStoreList.add(mPolygonStoreList.get(i));
            }
        }
        if (EmptyUtils.isNotEmpty(useStoreList)) {
            FragmentUtils.addFragment(getFragmentManager(), StoreSelectFragment.newInstance(useStoreList),BaseActivity.FCID);
        } else {

            showToast("当前位置周边没有商户!");
        }
    }


    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        // Hands the fence result to the handler as a message. what 0 carries the store id, and
        // what 1 carries the error code in arg1.
        Message msg = Message.obtain();
        if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {//判断围栏是否创建成功
            // Fences are added under the same lock drawFence2Map uses when it reads fenceList.
            synchronized (lock) {
                fenceList.addAll(geoFenceList);
            }
            msg.obj = customId;
            msg.what = 0;
        } else {//geoFence创建失败
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        // Each successful creation triggers a draw pass. Fences drawn on earlier passes are
        // skipped through fenceMap.
        handler.sendMessage(msg);
    }

    /**
     * 搜索定位点周边的商务住宅
     *
     * @param searchStr 定位得到的兴趣区域名称（未使用）
     */
    protected void doSearchQuery(String searchStr, String city, double lat, double lon) {
        // Finds POIs of the fixed type within 3000 metres of the fix, sorted by distance. It is
        // only reached from a location fix, so currentLatLng is already set.
        currentPage = 0;
        String mType = "商务住宅";
        // An empty keyword with a type string queries by category instead of by name.
        poiQuery = new PoiSearch.Query("", mType, city);
        poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查第一页

        if (currentLatLng != null) {
            mPoiSearch = new PoiSearch(mActivity, poiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.setBound(new PoiSearch.SearchBound(
                    new LatLonPoint(lat, lon), 3000, true));

            mPoiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 开始输入关键字的位置搜索
     *
     * @param key
     */
    protected void doSearchQueryWithKeyWord(String key) {
        // Builds a keyword query limited to cityName. Assigning poiQuery here makes responses to
        // earlier keystrokes fail the equality check in onPoiSearched.
        currentPage = 0;
        poiQuery = new PoiSearch.Query(key, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查第一页
        if (currentLatLng != null) {
            mPoiSearch = new PoiSearch(mActivity, poiQuery);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 逆地理编码回调函数
     *
     * @param regeocodeResult
     * @param r
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int r) {
        // The address found is only logged. A failed result code leaves no message, while success
        // without an address shows a toast.
        if (r == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                LogUtils.e("逆地理编码回调  得到的地址：" + addressName);

            } else {
                showToast("未找到结果");
            }
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Drops responses whose query is no longer the current poiQuery, so a slow reply
                // to an older keystroke or fix cannot overwrite newer results.
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条

                    // A nearby search that finishes while the user is typing is stored under the
                    // keyword-search list, since this flag picks the list at arrival time.
                    if (isPoiSearched) {
                        poiInfoListForSearch = poiResult.getPois();
                        initPoiSearchListView();
                    } else {
                        poiInfoListForGeoCoder = poiResult.getPois();
                        if (EmptyUtils.isNotEmpty(poiInfoListForGeoCoder)) {
                            // The location fix sets these rows first. The first POI fills them
                            // only when the fix had no area name or street, for example an empty
                            // AOI name.
                            if (TextUtils.isEmpty(tvCurruntLocation.getText().toString())) {
                                tvCurruntLocation.setText(poiInfoListForGeoCoder.get(0).getTitle());
                            }

                            if (TextUtils.isEmpty(tvCurruntDesc.getText().toString())) {
                                tvCurruntDesc.setText(poiInfoListForGeoCoder.get(0).getSnippet());
                            }
                        }
                        initGeoCoderListView();
                    }
                }
            } else {
                // A successful code with no result or query falls back to the map view.
                hideSearchView();
            }
        } else {
            showToast("该位置范围内无信息");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void initGeoCoderListView() {
        // Type 0 tells onSearchItemClick to read poiInfoListForGeoCoder. A new adapter is built
        // for every result set.
        mSearchAddressAdapter = new SearchAddressAdapter(mActivity, poiInfoListForGeoCoder, mAMap, mPolygonOptionsList, currentLatLng, 0);
        mSearchAddressAdapter.setItemClickListener(this);
        lvSearchAddress.setAdapter(mSearchAddressAdapter);
    }

    private void initPoiSearchListView() {
        // Type 1 makes taps read poiInfoListForSearch.
        mSearchAddressAdapter = new SearchAddressAdapter(mActivity, poiInfoListForSearch, mAMap, mPolygonOptionsList, currentLatLng, 1);
        mSearchAddressAdapter.setItemClickListener(this);
        lvPoiSearch.setAdapter(mSearchAddressAdapter);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public boolean onBackClick() {
        onHeaderBackPressed();
        // Returning true tells FragmentUtils the back press is consumed here.
        return true;
    }


    @Override
    public void onHeaderBackPressed() {

        // While a search is open, back clears it instead of leaving. setText("") fires
        // afterTextChanged, which resets isPoiSearched. A keyword of only spaces trims to empty,
        // so back then pops the fragment.
        if (keyword.trim().length() > 0) {
            hideSearchView();
            etKeyword.setText("");
        } else {
            FragmentUtils.popFragment(getFragmentManager());

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bmapView.onDestroy();
        // Clearing the map reference lets initMap build a new map and location style if the view
        // is created again.
        mAMap = null;
        // Removes every fence this client added, so they do not outlive the screen.
        mGeoFenceClient.removeGeoFence();
        unbinder.unbind();
        KeyboardUtils.hideSoftInput(mActivity);
        EventBus.getDefault().unregister(this);
        //停止定位监听 销毁定位
        if (mLocationClient != null) {
            //移除定位监听
            mLocationClient.unRegisterLocationListener(mMyAmapLocationListener);
            mLocationClient.onDestroy();
            mLocationClient.stopLocation();
        }
    }

    @OnClick({R.id.tv_city, R.id.ll_currunt, R.id.ll_reLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // The popup toggles through isShowDialog.
                showCitySelectDialog();
                break;
            case R.id.ll_currunt:
                List<StoreBean> useStoreList = new ArrayList<>();
                // A located point is not a saved address; the store and address are saved only
                // when a store is picked.
                mSelectAdressId = null;
                if (currentLatLng == null) {
                    break;
                }

                for (int i = 0; i < mPolygonOptionsList.size(); i++) {

                    if (polygonCon(mAMap, mPolygonOptionsList.get(i).getPoints(), new LatLng(currentLatLng.getLatitude(), currentLatLng.getLongitude()))) {
                        useStoreList.add(mPolygonStoreList.get(i));
                    }
                }
                if (EmptyUtils.isNotEmpty(useStoreList)) {
                    FragmentUtils.addFragment(getFragmentManager(), StoreSelectFragment.newInstance(useStoreList),BaseActivity.FCID);
                } else {

                    showToast("当前位置不在配送范围内哦!");
                }

                break;
            case R.id.ll_reLocation:
                // Restarts continuous updates and shows the spinner. The next good fix hides the
                // spinner, stops updates and refreshes the nearby search.
                showLoadingView();
                mLocationClient.startLocation();
                break;
        }
    }

    Object lock = new Object();
    List<GeoFence> fenceList = new ArrayList<GeoFence>();
    /**
     * Carries fence results to the thread that built this handler. Case 0 logs the store id and
     * draws any new fences, and case 1 shows the error code.
     */
    Handler handler = new Handler() {
        @Override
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
                    // Draws all fences collected so far, not only the one just reported.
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

    /**
     * <h2>设置围栏到amap上</h2>
     * <p/>
     */

    void drawFence2Map() {
        // Fences are drawn under lock on the main thread, where the taps read the polygon lists
        // and test points on the map. fenceMap is keyed by fence id, so each success message
        // redraws only the fences not yet drawn, and earlier ones are never added twice. Any
        // error is swallowed and simply stops drawing for this pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (fenceList != null && !fenceList.isEmpty()) {
                            for (GeoFence fence : fenceList) {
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
        // Round and POI fences are drawn as circles but are not added to the polygon lists, so
        // only polygon and district fences take part in delivery checks.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_POLYGON:
            case GeoFence.TYPE_DISTRICT:
                drawPolygon(fence);
                break;
        }
    }

    /**
     * The circle is drawn from the fence's own center and radius.
     */
    private void drawCircle(GeoFence fence) {
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
    }

    private void drawPolygon(GeoFence fence) {

        List<List<DPoint>> pointList = fence.getPointList();
        if (pointList == null || pointList.isEmpty()) {
            return;
        }

        // A district fence can have several rings. Each ring becomes its own polygon so that the
        // containment test can check each one separately.
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR).strokeWidth(5);
            mAMap.addPolygon(polygonOption);
            // Each ring of a polygon fence becomes one entry here. A fence with two rings adds two
            // entries, each paired with the same store in mPolygonStoreList.
            mPolygonStoreList.add(storeMap.get(fence.getCustomId()));
            mPolygonOptionsList.add(polygonOption);
        }
    }


    private void showCitySelectDialog() {
        // A tap when the flag is 0 opens the popup anchored under the top search bar. The popup's
        // list is the city list known at that moment.
        if (isShowDialog==0) {
            new XPopup.Builder(mActivity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(llTopSearch)  // 依附于顶部搜索栏显示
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
            // Marks the popup as open; onDismiss clears this flag again.
            isShowDialog = 1;
        }else{
            // A tap while the flag is still 1 only clears it, so the next tap opens the popup.
            isShowDialog = 0;
        }
    }

    /**
     * 显示loading动画
     */
    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    /**
     * 隐藏loading动画
     */
    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    /**
     * 记录选择adress 的ID
     */
    private String mSelectAdressId;

    /**
     * 定位结果回调
     */
    public class MyAmapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                //可在其中解析amapLocation获取相应内容。
                if (aMapLocation.getErrorCode() == 0) {

                    // Street and number are joined with no separator into the description row.
                    tvCurruntLocation.setText(aMapLocation.getAoiName());
                    tvCurruntDesc.setText(aMapLocation.getStreet() + aMapLocation.getStreetNum());
                    cityName = aMapLocation.getCity();
                    tvCity.setText(cityName);
                    // The fix becomes the point for the current-location row and the center of the
                    // nearby search.
                    currentLatLng = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    doSearchQuery(aMapLocation.getAoiName(), cityName, aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    hideLoadingView();
                    // Only a successful fix stops updates. On error the client keeps trying and
                    // the spinner stays.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * A new address was saved elsewhere, so the saved-address list is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addAdressSuccess(AddAdressSuccess addAdressSuccess) {
        //获取所有收货地址
        mPresenter.requestAllAdress("soy.user.queryAll.userAddress", "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapCitySelected(MapCitySelected mapCitySelected) {
        // Changes only the keyword-search area. The map, the fix and the nearby results stay as
        // they were.
        cityName = mapCitySelected.getCity();
        tvCity.setText(mapCitySelected.getCity());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectStore(SelectStore selectStore) {
        // Saves the last chosen saved-address id, which is null when the store was picked from a
        // located point or a POI, then closes this screen.
        App.saveString("adressId",mSelectAdressId);
        FragmentUtils.popFragment(getFragmentManager());
    }
}
