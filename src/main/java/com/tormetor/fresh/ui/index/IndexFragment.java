/*
 * Builds the shop home screen and fills it with data for the current store, read from App storage
 * under "storeId". refreshIndexData sends one request per section to the presenter, and each
 * requestXxxSuccess or requestXxxFailed callback fills its own section: banner and ads, tips,
 * category menu, flash sale, and featured topic tabs. Each topic tab is paired with a
 * FeaturedAreaFragment page in a ViewPager, and mCurruntFragmentIndex keeps the tab strip, the
 * pager and load-more on the same index. EventBus events for login, logout, store change, cart and
 * messages trigger reloads; the subscription is registered in onCreateView and removed in
 * onDestroyView. Pull-up load-more is handed to the current page's fragment and ended by
 * LoadMoreFinish or NoMore events.
 */
package com.tormetor.fresh.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.DefaultStoreBean;
import com.tormetor.fresh.bean.FlashSaleBean;
import com.tormetor.fresh.bean.IndexBannerAdsBean;
import com.tormetor.fresh.bean.IndexOneCategoryBean;
import com.tormetor.fresh.bean.IndexTopicBean;
import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.AddShopCarSuccess;
import com.tormetor.fresh.event.IndexMenuClick;
import com.tormetor.fresh.event.LoadMoreFinish;
import com.tormetor.fresh.event.LoginOutSuccess;
import com.tormetor.fresh.event.LoginSuccess;
import com.tormetor.fresh.event.MaintabIndex;
import com.tormetor.fresh.event.MessageRefresh;
import com.tormetor.fresh.event.NoMore;
import com.tormetor.fresh.event.ReBuyProdSuccess;
import com.tormetor.fresh.event.ReceivePush;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.SelectStore;
import com.tormetor.fresh.event.ShopCarRefreshed;
import com.tormetor.fresh.impl.BannerImageLoaderImpl;
import com.tormetor.fresh.ui.index.commoditydetail.CommodityDetailFragment;
import com.tormetor.fresh.ui.index.featuredarea.FeaturedAreaFragment;
import com.tormetor.fresh.ui.index.indexsearch.IndexSearchFragment;
import com.tormetor.fresh.ui.index.mapadress.SelectReceiptAdressFragment;
import com.tormetor.fresh.ui.index.messagecenter.MessageCenterFragment;
import com.tormetor.fresh.ui.main.WeChatShareActivity;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.OrderDetailActivity;
import com.tormetor.fresh.ui.mine.openmember.OpenMemberFragment;
import com.tormetor.fresh.utils.AnimatorUtils;
import com.tormetor.fresh.widget.CenterLayoutManager;
import com.tormetor.fresh.widget.MyViewPager;
import com.tormetor.fresh.widget.NorthernScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page.
 */
public class IndexFragment extends BaseMvpFragment<IndexPresenter> implements IndexContract.View, NorthernScrollView.NorthernScrollViewListener, OnBannerListener, IndexTipsAdapter.OnIndexTipsClickListener, IndexMenuAdapter.OnIndexMenuClickListener, FlashSaleAdapter.OnFlashSaleClickListener, FeaturedAreaAdapter.OnFeaturedAreaClickListener {

    /**
     * Floating search bar at the top of the screen; onScrollChanged shows it only once the page
     * has scrolled past the in-page search bar.
     */
    @BindView(R.id.ll_header_search)
    LinearLayout llHeaderSearch;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.index_banner)
    Banner indexBanner;
    @BindView(R.id.tv_index_search)
    TextView tvIndexSearch;
    @BindView(R.id.ll_index_search)
    LinearLayout llIndexSearch;
    @BindView(R.id.iv_locate)
    ImageView ivLocate;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.iv_vip_active)
    ImageView ivVipActive;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;

    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.ll_open_member)
    LinearLayout llOpenMember;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.rv_index_tips)
    RecyclerView rvIndexTips;
    @BindView(R.id.rv_index_menus)
    RecyclerView rvIndexMenus;
    @BindView(R.id.iv_endView)
    ImageView ivEndView;
    @BindView(R.id.tv_index_search2)
    TextView tvIndexSearch2;
    @BindView(R.id.ll_flash_sale)
    LinearLayout llFlashSale;
    @BindView(R.id.rv_index_flash_sale)
    RecyclerView rvIndexFlashSale;
    @BindView(R.id.tv_grab_more)
    TextView tvGrabMore;
    @BindView(R.id.rv_index_bottom)
    RecyclerView rvIndexBottom;
    @BindView(R.id.vp_index_bottom)
    MyViewPager vpIndexBottom;
    @BindView(R.id.scrollView)
    NorthernScrollView mMyScrollView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    // image addresses shown in the banner
    List<String> imageList = new ArrayList<>();
    /**
     * Banner titles, kept index-aligned with imageList; both are cleared and refilled from the
     * same banners list on each banner response.
     */
    List<String> titleList = new ArrayList<>();
    private FeaturedAreaAdapter mFeaturedAreaAdapter;
    /**
     * Last banner response. The ad, banner and tip click handlers all read their routing data from
     * it, so it must be set before those clicks can open anything.
     */
    private IndexBannerAdsBean mIndexBannerAdsBean;
    /**
     * Pixel height of the in-page search bar, remeasured on each global layout pass;
     * onScrollChanged compares the scroll offset against it.
     */
    int searchHeight;
    // featured area
    private List<IndexTopicBean.ListBean> featuredBeanList = new ArrayList<>();

    /**
     * Rebuilt on each non-empty topic response and stays null until then; load-more only proceeds
     * when it is non-null.
     */
    private MyPagerAdapter pagerAdapter;
    /**
     * One FeaturedAreaFragment per topic, in the same order as featuredBeanList, so a tab index is
     * also a pager page index. MyPagerAdapter holds this same list object.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Layout manager of the topic tab strip; page changes and tab clicks scroll it to the selected
     * tab.
     */
    private CenterLayoutManager mFeatureManager;
    private IndexTipsAdapter mIndexTipsAdapter;
    private IndexMenuAdapter mIndexMenuAdapter;
    private FlashSaleAdapter mFlashSaleAdapter;
    /**
     * Index of the page whose fragment receives load-more. setViewPagerChanged updates it, and it
     * is reset to 0 on pull-to-refresh and when new topics arrive.
     */
    private int mCurruntFragmentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(View view) {

        // Turns off the base class swipe-back for this screen.
        setSwipeBackEnable(false);
        // The base class header is hidden because this layout has its own search header bar.
        mHeaderView.setVisibility(View.GONE);
        // Debug log of the store id read from storage, with an empty default when none is saved.
        LogUtils.e("\u9996\u9875\u62ff\u5230\u7684\u4ed3\u5e93id" + App.getString("storeId", ""));

        // Pull-to-refresh resets the page index to 0 before reloading, because
        // requestIndexTopicSuccess rebuilds the pages and selects page 0.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurruntFragmentIndex = 0;
                refreshIndexData();

            }
        });

        // On FragmentStatePagerAdapter, instantiateItem returns the fragment already attached at
        // that position, or creates one through getItem. The cast holds because mFragments only
        // ever receives FeaturedAreaFragment instances. This listener does not end the load
        // itself; the loadMoreFinish and noMore subscribers do.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            private FeaturedAreaFragment mFeaturedAreaFragment;
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(pagerAdapter!=null){
                    mFeaturedAreaFragment=(FeaturedAreaFragment)pagerAdapter.instantiateItem(vpIndexBottom, mCurruntFragmentIndex);
                    mFeaturedAreaFragment.onLoadMore();
                }


            }
        });
        // Auto load-more is turned off, so the next page loads only when the user pulls up past
        // the footer.
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        mRefreshLayout.setEnableAutoLoadMore(false);

        // Starts measuring searchHeight, which must be in place before onScrollChanged, registered
        // next, can decide header visibility.
        getHeaderSearchHetght();
        mMyScrollView.setScrollViewListener(this);

        mIndexTipsAdapter = new IndexTipsAdapter(mActivity);
        mIndexTipsAdapter.setOnTipsClickListener(this);
        LinearLayoutManager tipsManager = new LinearLayoutManager(mActivity);
        tipsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndexTips.setLayoutManager(tipsManager);
        // Nested scrolling is off on every list here, so the outer NorthernScrollView does all
        // vertical scrolling and its scroll callback keeps firing.
        rvIndexTips.setNestedScrollingEnabled(false);
        rvIndexTips.setAdapter(mIndexTipsAdapter);


        mIndexMenuAdapter = new IndexMenuAdapter(mActivity);
        mIndexMenuAdapter.setOnMenuClickListener(this);
        // Category menu is a grid of 5 columns; for example, 7 categories fill one row of 5 and a
        // second row of 2.
        rvIndexMenus.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rvIndexMenus.setNestedScrollingEnabled(false);
        rvIndexMenus.setAdapter(mIndexMenuAdapter);


        mFlashSaleAdapter = new FlashSaleAdapter(mActivity);
        mFlashSaleAdapter.setOnFlashSaleClickListener(this);
        // Change animations are disabled so that notifyItemChanged after a quantity bump in
        // addShopCarSuccess redraws the row without a cross-fade.
        rvIndexFlashSale.setHasFixedSize(true);
        ((SimpleItemAnimator) rvIndexFlashSale.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager flashSaleManager = new LinearLayoutManager(mActivity);
        flashSaleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndexFlashSale.setLayoutManager(flashSaleManager);
        rvIndexFlashSale.setNestedScrollingEnabled(false);
        rvIndexFlashSale.setAdapter(mFlashSaleAdapter);


        mFeaturedAreaAdapter = new FeaturedAreaAdapter(mActivity);
        mFeaturedAreaAdapter.setOnFeaturedAreaClickListener(this);
        // Horizontal topic tab strip. Its selection flags are set in setViewPagerChanged, and it
        // is scrolled to a tab through smoothScrollToPosition.
        mFeatureManager = new CenterLayoutManager(mActivity);
        mFeatureManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndexBottom.setLayoutManager(mFeatureManager);
        rvIndexBottom.setHasFixedSize(true);
        rvIndexBottom.setNestedScrollingEnabled(false);

        rvIndexBottom.setAdapter(mFeaturedAreaAdapter);

        // A swipe in the pager is mirrored onto the tab strip. The setCurrentItem call inside
        // setViewPagerChanged targets the page that is already current, so ViewPager does not
        // raise onPageSelected again and there is no loop.
        vpIndexBottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setViewPagerChanged(position);
                mFeatureManager.smoothScrollToPosition(rvIndexBottom, new RecyclerView.State(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The button label depends on the stored level, which defaults to 1. Any level other than
        // 1 or 2 leaves the text from the layout unchanged.
        if (App.getInt("level", 1) == 1) {// regular member
            tvOpenVip.setText("\u7acb\u5373\u5f00\u901a");
        } else if (App.getInt("level", 1) == 2) {// term member
            tvOpenVip.setText("\u7acb\u5373\u7eed\u8d39");
        }
        // First load of every section.
        refreshIndexData();


    }

    /**
     * The message count is requested only for a logged-in user. The other five requests each read
     * storeId from storage at call time, with an empty default. The flash sale request asks for
     * page 1 with a size of 10. requestDefultStoreSuccess later overwrites storeId with the id the
     * server returns.
     */
    private void refreshIndexData() {
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestMessageCount("soy.message.count");
        }
        LogUtils.e("--------" + App.getString("storeId", "") + "--------");
        mPresenter.requestDefultStore("soy.store.defaultStoreApp", App.getString("storeId", ""));
        mPresenter.requestIndexBanner("soy.query.banner.ads", App.getString("storeId", ""));
        mPresenter.requestOnCategory("soy.home.category", App.getString("storeId", ""));
        mPresenter.requestFlashSale("soy.pageList.rob", App.getString("storeId", ""), 1, 10);
        mPresenter.requestIndexTopic("soy.pageList.prod.topic", App.getString("storeId", ""));

        // Repeated on every refresh so the label follows a level stored after initView, for
        // example after a purchase or a new login.
        if (App.getInt("level", 1) == 1) {// regular member
            tvOpenVip.setText("\u7acb\u5373\u5f00\u901a");
        } else if (App.getInt("level", 1) == 2) {// term member
            tvOpenVip.setText("\u7acb\u5373\u7eed\u8d39");
        }
    }

    /**
     * The listener is never removed, so searchHeight is remeasured after every layout pass and
     * follows changes in the search bar's size.
     */
    private void getHeaderSearchHetght() {
        ViewTreeObserver vto = llIndexSearch.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchHeight = llIndexSearch.getHeight();
            }
        });
    }

    // set up the banner
    private void initBanner() {
        // style
        indexBanner.setIndicatorGravity(6);

        // The banner receives the imageList and titleList objects themselves. start is called
        // last, after all the setters, and runs again on every banner response, so new data
        // replaces what the banner showed before.
        indexBanner.setImageLoader(new BannerImageLoaderImpl());
        indexBanner.setBannerStyle(5);
        // Click positions from the banner are indexes into the banners list, because both display
        // lists are built from it in the same order.
        indexBanner.setOnBannerListener(this);
        indexBanner.setImages(imageList);
        indexBanner.setBannerTitles(titleList);
        indexBanner.start();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class, using getLayoutId, and view binding happens
        // right after it is created.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registering here lets the @Subscribe methods below receive events only while the view
        // exists; onDestroyView removes the registration.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops event handlers from reaching views that ButterKnife
        // has already released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({2131690208, 2131689918, 2131689889, 2131690188, 2131690200, 2131690202, 2131690204})
    public void onViewClicked(View view) {
        // Every case except the ad image opens a new fragment in the activity container
        // BaseActivity.FCID. The header search bar and the in-page search bar share one case.
        switch (view.getId()) {
            case R.id.ll_header_search:
            case R.id.ll_index_search:
                FragmentUtils.addFragment(getFragmentManager(), new IndexSearchFragment(), BaseActivity.FCID);
                break;
            case R.id.rl_msg:
                FragmentUtils.addFragment(getFragmentManager(), new MessageCenterFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_address:
                FragmentUtils.addFragment(getFragmentManager(), new SelectReceiptAdressFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_open_member:
                FragmentUtils.addFragment(getFragmentManager(), new OpenMemberFragment(), BaseActivity.FCID);
                break;
            // Ad routing does nothing unless isAccess is true. For a native ad, androidUrl names a
            // screen: an order detail screen that needs a login, the member screen, or a product
            // detail screen for param's prodId in the current store. For example, androidUrl
            // "OpenMemberFragment" opens the member screen without checking login. Any other
            // native androidUrl is treated as a web address and opens only when isLogin is true
            // and the user is logged in.
            case R.id.iv_vip_active:
                if (mIndexBannerAdsBean.getAds().isIsAccess()) {
                    if (mIndexBannerAdsBean.getAds().isIsNative()) {
                        if (mIndexBannerAdsBean.getAds().getAndroidUrl().equals("OrderDetailActivity")) {
                            if (UiCoreHelper.getProxy().isLogin()) {
                                Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                                intent.putExtra("orderId", mIndexBannerAdsBean.getAds().getParam().getOrderId());
                                // The order detail activity is started with FLAG_ACTIVITY_NEW_TASK
                                // and receives the order id from the ad's param under "orderId".
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } else {
                                FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                            }
                        } else if (mIndexBannerAdsBean.getAds().getAndroidUrl().equals("OpenMemberFragment")) {
                            FragmentUtils.addFragment(getFragmentManager(), new OpenMemberFragment(), BaseActivity.FCID);
                        } else if (mIndexBannerAdsBean.getAds().getAndroidUrl().equals("CommodityDetailFragment")) {
                            FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(mIndexBannerAdsBean.getAds().getParam().getProdId(), App.getString("storeId", "")), BaseActivity.FCID);

                        } else {
                            // url and title stay empty strings when androidUrl or content is
                            // empty, so the web screen always receives non-null values.
                            String url = "";
                            String title = "";
                            if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getAds().getAndroidUrl())) {
                                url = mIndexBannerAdsBean.getAds().getAndroidUrl();
                            }
                            if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getAds().getContent())) {
                                title = mIndexBannerAdsBean.getAds().getContent();
                            }

                            // This branch has no else, so a native ad with an unrecognized
                            // androidUrl and isLogin false opens nothing.
                            if (mIndexBannerAdsBean.getAds().isIsLogin()) {
                                if (UiCoreHelper.getProxy().isLogin()) {
                                    WeChatShareActivity.start(mActivity, title, url);
                                } else {
                                    FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                                }
                            }
                        }
                    } else {
                        // A non-native ad always treats androidUrl as a web address. A login is
                        // required only when isLogin is true; otherwise the page opens directly.
                        String url = "";
                        String title = "";
                        if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getAds().getAndroidUrl())) {
                            url = mIndexBannerAdsBean.getAds().getAndroidUrl();
                        }
                        if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getAds().getContent())) {
                            title = mIndexBannerAdsBean.getAds().getContent();
                        }

                        if (mIndexBannerAdsBean.getAds().isIsLogin()) {
                            if (UiCoreHelper.getProxy().isLogin()) {
                                WeChatShareActivity.start(mActivity, title, url);
                            } else {
                                FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                            }

                        } else {
                            WeChatShareActivity.start(mActivity, title, url);
                        }

                    }


                }

                break;
        }
    }

    /**
     * Uses the same routing rules as the ad image, applied to the banner at this position. A
     * native banner with an unknown androidUrl opens a page only for a logged-in user with isLogin
     * set; a non-native banner opens one whenever isLogin is false or the user is logged in.
     */
    @Override
    public void OnBannerClick(int position) {

        if (mIndexBannerAdsBean.getBanners().get(position).isIsAccess()) {
            if (mIndexBannerAdsBean.getBanners().get(position).isIsNative()) {
                if (mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl().equals("OrderDetailActivity")) {
                    if (UiCoreHelper.getProxy().isLogin()) {
                        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                        intent.putExtra("orderId", mIndexBannerAdsBean.getBanners().get(position).getParam().getOrderId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else {
                        FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                    }
                } else if (mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl().equals("OpenMemberFragment")) {
                    FragmentUtils.addFragment(getFragmentManager(), new OpenMemberFragment(), BaseActivity.FCID);
                } else if (mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl().equals("CommodityDetailFragment")) {
                    FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(mIndexBannerAdsBean.getBanners().get(position).getParam().getProdId(), App.getString("storeId", "")), BaseActivity.FCID);
                } else {
                    String url = "";
                    String title = "";
                    if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl())) {
                        url = mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl();
                    }
                    if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getBanners().get(position).getContent())) {
                        title = mIndexBannerAdsBean.getBanners().get(position).getContent();
                    }

                    if (mIndexBannerAdsBean.getBanners().get(position).isIsLogin()) {
                        if (UiCoreHelper.getProxy().isLogin()) {
                            WeChatShareActivity.start(mActivity, title, url);
                        } else {
                            FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                        }

                    }

                }

            } else {
                String url = "";
                String title = "";
                if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl())) {
                    url = mIndexBannerAdsBean.getBanners().get(position).getAndroidUrl();
                }
                if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getBanners().get(position).getContent())) {
                    title = mIndexBannerAdsBean.getBanners().get(position).getContent();
                }

                if (mIndexBannerAdsBean.getBanners().get(position).isIsLogin()) {
                    if (UiCoreHelper.getProxy().isLogin()) {
                        WeChatShareActivity.start(mActivity, title, url);
                    } else {
                        FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                    }

                } else {
                    WeChatShareActivity.start(mActivity, title, url);
                }

            }


        }
    }

    /**
     * Applies the same routing rules to the tip at this position. The tips list read here is the
     * same list given to the tips adapter in requestIndexBannerSuccess, so adapter positions
     * match.
     */
    @Override
    public void onIndexTipsClick(View itemView, int position) {
        if (mIndexBannerAdsBean.getTips().get(position).isIsAccess()) {
            if (mIndexBannerAdsBean.getTips().get(position).isIsNative()) {
                if (mIndexBannerAdsBean.getTips().get(position).getAndroidUrl().equals("OrderDetailActivity")) {
                    if (UiCoreHelper.getProxy().isLogin()) {
                        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                        intent.putExtra("orderId", mIndexBannerAdsBean.getTips().get(position).getParam().getOrderId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else {
                        FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                    }
                } else if (mIndexBannerAdsBean.getTips().get(position).getAndroidUrl().equals("OpenMemberFragment")) {
                    FragmentUtils.addFragment(getFragmentManager(), new OpenMemberFragment(), BaseActivity.FCID);
                } else if (mIndexBannerAdsBean.getTips().get(position).getAndroidUrl().equals("CommodityDetailFragment")) {
                    FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(mIndexBannerAdsBean.getTips().get(position).getParam().getProdId(), App.getString("storeId", "")), BaseActivity.FCID);
                } else {
                    String url = "";
                    String title = "";
                    if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getTips().get(position).getAndroidUrl())) {
                        url = mIndexBannerAdsBean.getTips().get(position).getAndroidUrl();
                    }
                    if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getTips().get(position).getContent())) {
                        title = mIndexBannerAdsBean.getTips().get(position).getContent();
                    }

                    if (mIndexBannerAdsBean.getTips().get(position).isIsLogin()) {
                        if (UiCoreHelper.getProxy().isLogin()) {
                            WeChatShareActivity.start(mActivity, title, url);
                        } else {
                            FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                        }

                    }

                }

            } else {
                String url = "";
                String title = "";
                if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getTips().get(position).getAndroidUrl())) {
                    url = mIndexBannerAdsBean.getTips().get(position).getAndroidUrl();
                }
                if (EmptyUtils.isNotEmpty(mIndexBannerAdsBean.getTips().get(position).getContent())) {
                    title = mIndexBannerAdsBean.getTips().get(position).getContent();
                }

                if (mIndexBannerAdsBean.getTips().get(position).isIsLogin()) {
                    if (UiCoreHelper.getProxy().isLogin()) {
                        WeChatShareActivity.start(mActivity, title, url);
                    } else {
                        FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                    }

                } else {
                    WeChatShareActivity.start(mActivity, title, url);
                }

            }


        }
    }

    @Override
    public void onIndexMenuClick(View itemView, int position) {
        // The category id is saved under "index_menu_id" and then broadcast as IndexMenuClick.
        // This fragment has no subscriber for that event.
        String id = mIndexMenuAdapter.getData().get(position).getId();
        App.saveString("index_menu_id", id);
        EventBus.getDefault().post(new IndexMenuClick(id));
    }


    @Override
    public void onIndexFlashSaleClick(View itemView, int position) {
        // Opens the product detail for the tapped flash sale item, scoped to the store id
        // currently in storage.
        String id = mFlashSaleAdapter.getData().get(position).getId();
        FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(id, App.getString("storeId", "")), BaseActivity.FCID);

    }

    /**
     * The login check comes first. Out-of-stock items, with inventory at 0 or below, only show a
     * toast. Otherwise the tapped cart view and position are sent along with the request, so
     * requestAddShopCarSuccess can animate from that view and find the product again.
     */
    @Override
    public void onFlashShopCarClick(ImageView shopCarView, int position) {
        if (UiCoreHelper.getProxy().isLogin()) {
            if (mFlashSaleAdapter.getData().get(position).getInventory() <= 0) {
                showToast("\u6b64\u5546\u54c1\u88ab\u62a2\u5149\u5566");
            } else {
                String prodId = mFlashSaleAdapter.getData().get(position).getId();
                mPresenter.requestAddShopCar("cart.app.add", prodId, App.getString("storeId", ""), shopCarView, position);
            }
        } else {
            FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);


        }


    }

    /**
     * A tab tap selects the page and scrolls the strip. The pager then raises onPageSelected,
     * which applies the same selection a second time with the same result.
     */
    @Override
    public void onFeatureAreaClick(View view, int position) {
        setViewPagerChanged(position);
        mFeatureManager.smoothScrollToPosition(rvIndexBottom, new RecyclerView.State(), position);

    }

    /**
     * Marks exactly one tab as selected and then moves the pager. For example, with 4 topics and
     * position 2, the flags become 0, 0, 1, 0. The loop runs over featuredBeanList but updates the
     * adapter's own data list, so the two must have the same length.
     */
    private void setViewPagerChanged(int position) {
        mCurruntFragmentIndex = position;
        for (int i = 0; i < featuredBeanList.size(); i++) {
            if (position == i) {
                mFeaturedAreaAdapter.getData().get(i).setIsSelect(1);
            } else {
                mFeaturedAreaAdapter.getData().get(i).setIsSelect(0);
            }
        }
        mFeaturedAreaAdapter.notifyDataSetChanged();
        vpIndexBottom.setCurrentItem(position);
    }

    @Override
    public void requestIndexBannerSuccess(IndexBannerAdsBean bannerAdsBean) {
        // The response is kept for the click handlers. The image and title lists are then rebuilt
        // in the same order before the banner restarts.
        mIndexBannerAdsBean = bannerAdsBean;
        imageList.clear();
        titleList.clear();
        for (int i = 0; i < bannerAdsBean.getBanners().size(); i++) {
            imageList.add(bannerAdsBean.getBanners().get(i).getImageUrl());
            titleList.add(bannerAdsBean.getBanners().get(i).getContent());
        }
        initBanner();

        // The ad image is shown and loaded only when the response contains an ad; otherwise it is
        // removed from the layout.
        if (EmptyUtils.isNotEmpty(bannerAdsBean.getAds())) {
            ivVipActive.setVisibility(View.VISIBLE);
            GlideUtils.load(mActivity, ivVipActive, bannerAdsBean.getAds().getImageUrl());
        } else {
            ivVipActive.setVisibility(View.GONE);
        }
        mIndexTipsAdapter.setData(bannerAdsBean.getTips());
        // Only the banner callbacks end the pull-to-refresh spinner; the other sections' responses
        // do not.
        mRefreshLayout.finishRefresh();


    }

    @Override
    public void requestIndexBannerFaild(String errMsg) {
        // A failure also ends the spinner, so it does not keep spinning after an error, and then
        // shows the message.
        mRefreshLayout.finishRefresh();
        showToast(errMsg);
    }

    @Override
    public void requestOnCategorySuccess(IndexOneCategoryBean onCategoryBean) {
        mIndexMenuAdapter.setData(onCategoryBean.getOneCategory());

    }

    @Override
    public void requestOnCategoryFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestFlashSaleSuccess(FlashSaleBean flashSaleBean) {
        // An empty or missing list hides both the section header and the list and leaves the
        // adapter's old data in place.
        if (EmptyUtils.isEmpty(flashSaleBean.getList())) {
            llFlashSale.setVisibility(View.GONE);
            rvIndexFlashSale.setVisibility(View.GONE);
        } else {
            llFlashSale.setVisibility(View.VISIBLE);
            rvIndexFlashSale.setVisibility(View.VISIBLE);
            mFlashSaleAdapter.setData(flashSaleBean.getList());

        }
    }

    @Override
    public void requestFlashSaleFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestIndexTopicSuccess(IndexTopicBean indexTopicBean) {
        // The old tabs and pages are removed before new ones are built. Clearing mFragments also
        // empties the live pager adapter, because it holds the same list. getItemPosition returns
        // POSITION_NONE, so the notify call makes the pager drop its old pages.
        featuredBeanList.clear();
        mFeaturedAreaAdapter.clear();
        mFeaturedAreaAdapter.notifyDataSetChanged();
        // Removes the pager's child views without requesting a new layout.
        vpIndexBottom.removeAllViewsInLayout();
        mFragments.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        if (EmptyUtils.isNotEmpty(indexTopicBean.getList())) {
            rvIndexBottom.setVisibility(View.VISIBLE);
            // featuredBeanList now points to the response's own list, and its first topic is
            // preselected before the adapter shows it.
            featuredBeanList = indexTopicBean.getList();
            featuredBeanList.get(0).setIsSelect(1);
            mFeaturedAreaAdapter.setData(featuredBeanList);

            for (int i = 0; i < indexTopicBean.getList().size(); i++) {
                mFragments.add(FeaturedAreaFragment.newInstance(featuredBeanList.get(i).getId()));
            }
            // A new adapter is built on every response, so the pager starts over at page 0 and
            // load-more is reset to match.
            mCurruntFragmentIndex = 0;
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
            // give the ViewPager its adapter
            vpIndexBottom.setAdapter(pagerAdapter);
            vpIndexBottom.setCurrentItem(0);
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            // With no topics there is no page to load more into, so pull-up is turned off.
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void requestIndexTopicFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestAddShopCarSuccess(NullData nullData, ImageView addShopCar, int position) {
        // Two events are posted. The shop car is asked to refresh, and AddShopCarSuccess is
        // received by this same fragment's addShopCarSuccess, which increments the item's
        // quantity.
        EventBus.getDefault().post(new RefreshShopCar());
        String prodId = mFlashSaleAdapter.getData().get(position).getId();
        EventBus.getDefault().post(new AddShopCarSuccess(prodId));

        // The fly-to-cart animation starts at the tapped cart view and ends at the main tab's cart
        // icon, found through the activity's root view, using the item's main picture.
        AnimatorUtils.doCartAnimator(mActivity, mFlashSaleAdapter.getData().get(position).getMainPicture(), addShopCar, mActivity.getRootView().findViewById(R.id.iv_maintab_shopcar), mActivity.getRootView(), null);

    }


    @Override
    public void requestAddShopCarFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestMessageCountSuccess(MessageCountBean messageCountBean) {
        // The badge shows the count only when it is present and not 0. INVISIBLE keeps the badge's
        // space in the layout.
        if (!EmptyUtils.isEmpty(messageCountBean.getCount()) && messageCountBean.getCount() != 0) {
            tvMsgNum.setVisibility(View.VISIBLE);
            tvMsgNum.setText(String.valueOf(messageCountBean.getCount()));
        } else {
            tvMsgNum.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void requestMessageCountFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestDefultStoreSuccess(DefaultStoreBean normalStoreBean) {
        // The returned store id is saved, so later refreshes and product detail screens use it,
        // and the store's name is shown as the address.
        App.saveString("storeId", normalStoreBean.getId());
        tvAddress.setText(normalStoreBean.getName());
    }

    @Override
    public void requestDefultStoreFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onScrollChanged(NorthernScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The header bar appears only after the scroll passes the in-page search bar's height. For
        // example, with searchHeight 120, a scroll of 120 hides the bar and a scroll of 121 shows
        // it.
        if (y <= searchHeight) {
            llHeaderSearch.setVisibility(View.GONE);
        } else {
            llHeaderSearch.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addShopCarSuccess(AddShopCarSuccess addShopCarSuccess) {
        // Every flash sale item whose id matches the event's product id gets its quantity
        // increased by 1, and each of those rows is redrawn.
        for (int i = 0; i < mFlashSaleAdapter.getData().size(); i++) {
            if (mFlashSaleAdapter.getData().get(i).getId().equals(addShopCarSuccess.getProdId())) {
                int num = mFlashSaleAdapter.getData().get(i).getQuantity();
                mFlashSaleAdapter.getData().get(i).setQuantity(num + 1);
                mFlashSaleAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintabIndex(MaintabIndex maintabIndex) {
        // Scrolls to the top, then starts the refresh animation. That runs the refresh listener
        // set in initView, which resets the page index and reloads.
        mMyScrollView.smoothScrollTo(0, 0);
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {
        refreshIndexData();
        // The label is taken from the event's level instead of storage. refreshIndexData has just
        // set it from storage, and this overrides that value.
        if (loginSuccess.getLevel() == 1) {// regular member
            tvOpenVip.setText("\u7acb\u5373\u5f00\u901a");
        } else if (loginSuccess.getLevel() == 2) { // term member
            tvOpenVip.setText("\u7acb\u5373\u7eed\u8d39");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutSuccess(LoginOutSuccess loginOutSuccess) {
        // refreshIndexData skips the message count when no user is logged in, so the badge is
        // hidden here directly.
        refreshIndexData();
        tvMsgNum.setVisibility(View.INVISIBLE);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCarRefreshed(ShopCarRefreshed shopCarRefreshed) {
        // Any shop car refresh reloads the whole home screen, including the flash sale quantities.
        refreshIndexData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reBuyProdSuccess(ReBuyProdSuccess reBuyProdSuccess) {
        refreshIndexData();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreFinish(LoadMoreFinish loadMoreFinish) {
        // The current page has finished its load, so the footer is reset and can be pulled again.
        mRefreshLayout.finishLoadMore();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noMore(NoMore noMore) {
        // Puts the footer into its no-more-data state after the current page reports it has
        // nothing left.
        mRefreshLayout.finishLoadMoreWithNoMoreData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePush(ReceivePush receivePush) {
        // Unlike messageRefresh, this request is sent without checking login.
        mPresenter.requestMessageCount("soy.message.count");


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageRefresh messageRefresh) {
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestMessageCount("soy.message.count");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectStore(SelectStore selectStore) {
        // The new store id is saved before refreshIndexData runs, so every request in that refresh
        // reads the new store.
        tvAddress.setText(selectStore.getStoreName());
        App.saveString("storeId", selectStore.getStoreId());
        EventBus.getDefault().post(new RefreshShopCar());// refresh the shopping cart after switching store
        refreshIndexData();

    }


    /**
     * Pager adapter for the featured area fragments.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the list passed in, so changes to mFragments show up in getCount and getItem after
         * the next notifyDataSetChanged.
         */
        private List<Fragment> mlist;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating a new one, so the page and
            // mFragments stay the same instance for a given index.
            return mlist.get(position);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages, which is needed when a new topic list replaces the old one.
            return POSITION_NONE;
        }
    }

}
