/*
 * Shows one store's shopping cart: the available items, with quantity, check state and
 * swipe-to-delete; the invalid items in a section that collapses to two rows; a horizontal coupon
 * strip; and a checkout bar with the checked count and price. Each user action becomes a named
 * presenter request. On success most callbacks call refreshShopCar, which asks again for the
 * coupons and the cart list. requestShopCarListSuccess then rebuilds all lists, counters and views
 * from the reply and asks for the fee of the checked items, so item data is never edited locally.
 * EventBus events (login, logout, tab selection, coupon receive, refresh) feed the same path; the
 * subscription lasts from onCreateView to onDestroyView.
 */
package com.tormetor.fresh.ui.shopcar;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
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
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarBean;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.bean.ShopCarFeeBean;
import com.tormetor.fresh.event.CloseCommodity;
import com.tormetor.fresh.event.LoginOutSuccess;
import com.tormetor.fresh.event.LoginSuccess;
import com.tormetor.fresh.event.MaintabShopCar;
import com.tormetor.fresh.event.ReceiveCoupon;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.ShopCarRefreshed;
import com.tormetor.fresh.event.TwoShopCarRefreshed;
import com.tormetor.fresh.ui.index.commoditydetail.CommodityDetailFragment;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.FillOrderFragment;
import com.tormetor.fresh.widget.ChangeNumPop;
import com.tormetor.fresh.widget.IosDialog;
import com.tormetor.fresh.widget.LoadingButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc :购物车
 */
public class ShopCarTwoFragment extends BaseMvpFragment<ShopCarPresenter>
        implements ShopCarContract.View, ShopCarAdapter.OnShopCarItemClickListener, ShopCarCouponAdapter.ShopCarTopCouponClickListener, LapseCommodityAdapter.onLapseCommodityClickListener {

    @BindView(R.id.iv_store_icon)
    ImageView ivStoreIcon;

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;

    /**
     * Available items; vertical scrolling is turned off in initView, so the list lays out all rows
     * and the refresh layout does the scrolling.
     */
    @BindView(R.id.rv_shaopcar_food)
    SwipeMenuRecyclerView rvShaopcarFood;

    /**
     * Invalid items, showing either all of mLapseCommodityList or the two-row
     * mLapseCommodityList2, depending on isShowMore.
     */
    @BindView(R.id.rv_lapse_commodity)
    SwipeMenuRecyclerView rvLapseCommodity;

    /**
     * Its checked state is set from the server's flags on each cart load; a tap sends
     * checkAllStatusChange before any reload.
     */
    @BindView(R.id.ck_all)
    CheckBox ckAll;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_total_desc)
    TextView tvTotalDesc;

    /**
     * Serves as the checkout button; it is made unclickable while the canOrder check is pending
     * and restored in either canCreat callback.
     */
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;

    @BindView(R.id.lbtn_to_buy)
    LoadingButton lbtnToBuy;

    @BindView(R.id.iv_nodata)
    ImageView ivNodata;

    @BindView(R.id.ll_tatal_calculation)
    LinearLayout llTatalCalculation;

    /**
     * Root layout, used as the anchor when showing the coupon and quantity popups.
     */
    @BindView(R.id.ll_shopCar)
    RelativeLayout llShopCar;


    @BindView(R.id.tv_rvlapse_title)
    TextView tvRvlapseTitle;
    /**
     * Expand/collapse toggle; it is visible only when there are three or more invalid items.
     */
    @BindView(R.id.ll_shouqi_lapse)
    LinearLayout llShouqiLapse;
    @BindView(R.id.tv_clear_lapse)
    TextView tvClearLapse;
    @BindView(R.id.tv_up_down)
    TextView tvUpDown;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.ll_lapse_commodity)
    LinearLayout llLapseCommodity;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.ll_available)
    LinearLayout llAvailable;
    @BindView(R.id.ck_all_store)
    CheckBox ckAllStore;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;


    @BindView(R.id.ll_receive_coupon)
    LinearLayout llReceiveCoupon;


    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Created in onCreateView and released in onDestroyView, so bound views must not be touched
     * after the view is destroyed.
     */
    Unbinder unbinder;

    private ShopCarCouponAdapter mShopCarCouponAdapter; //优惠券适配器


    private ShopCarAdapter mShopCarAdapter;//购物车适配器

    private LapseCommodityAdapter mLapseCommodityAdapter;//失效商品适配器


    /**
     * Holds the reply's available list after each load and is handed to mShopCarAdapter, so
     * positions from adapter callbacks are used to index it.
     */
    private List<ShopCarBean.AvailableListBean> mShoppingCartBeanList = new ArrayList<>();//购物车商品数据


    /**
     * All invalid items from the last reply, used for clearing all of them and for the expanded
     * view.
     */
    private List<ShopCarBean.UnAvailableListBean> mLapseCommodityList = new ArrayList<>();//失效商品


    /**
     * Filled only when the reply has three or more invalid items, with the first two; it is
     * emptied at the start of each load.
     */
    private List<ShopCarBean.UnAvailableListBean> mLapseCommodityList2 = new ArrayList<>();//失效商品（收起时显示的前两件）


    /**
     * 0 means collapsed (two rows), 1 means expanded; it is not reset on reload, so a refresh
     * keeps the user's choice.
     */
    private int isShowMore = 0;

    /**
     * Passed to the bottom coupon popup; it is replaced only when the reply has coupons, so an
     * empty reply leaves the previous list here.
     */
    List<ShopCarCouponBean.ListBean> mCouponList = new ArrayList<>();


    /**
     * Confirmation for deleting one item; it is dismissed by the delete callbacks, not by its own
     * confirm button.
     */
    private IosDialog mDeleteItemDialog;

    private IosDialog mHeaderRightDeleteDialog;

    private ChangeNumPop mChangeNumPopWindow;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopcar;
    }

    /**
     * Sets up the header, where "删除" deletes the checked items, pull-to-refresh, and the three
     * recycler views, then issues the first coupon and cart requests, so mPresenter must already
     * exist.
     */
    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("购物车");
        mTvHeaderTitle.setTextColor(getResources().getColor(R.color.white));

        mViewHeaderLine.setVisibility(View.GONE);
        mTvHeaderRight.setText("删除");
        mTvHeaderRight.setTextColor(getResources().getColor(R.color.text_color_nomal));
        mTvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeaderRightDeleteDialog();
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshShopCar();
            }
        });
        // Only pull-to-refresh is used here; there is no paging.
        smartRefresh.setEnableAutoLoadMore(false);


        //优惠券列表
        mShopCarCouponAdapter = new ShopCarCouponAdapter();
        mShopCarCouponAdapter.setShopCarTopCouponClickListener(this);
        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(mActivity);
        couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCoupon.setLayoutManager(couponLayoutManager);
        rvCoupon.setAdapter(mShopCarCouponAdapter);
        // Taps reach the adapter through its ShopCarTopCouponClickListener rather than the
        // RecyclerView itself.
        rvCoupon.setClickable(false);
        //购物车
        mShopCarAdapter = new ShopCarAdapter(mActivity);
        mShopCarAdapter.setOnShopCarItemClickListener(this);
        // Scrolling is disabled so the list expands inside the outer scrolling container.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }//禁止滚动
        };
        rvShaopcarFood.setLayoutManager(layoutManager);
        rvShaopcarFood.setNestedScrollingEnabled(false);

        //设置菜单创建器。
        rvShaopcarFood.setSwipeMenuCreator(mSwipeMenuCreator);
        //菜单点击监听。
        rvShaopcarFood.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rvShaopcarFood.setAdapter(mShopCarAdapter);
        //失效商品adapter
        mLapseCommodityAdapter = new LapseCommodityAdapter(mActivity);
        mLapseCommodityAdapter.setOnLapseCommodityClickListener(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }//禁止滚动
        };
        rvLapseCommodity.setLayoutManager(layoutManager2);
        rvLapseCommodity.setNestedScrollingEnabled(false);
        //设置菜单创建器。
        rvLapseCommodity.setSwipeMenuCreator(mSwipeMenuCreatorLapseCommidty);
        //菜单点击监听。
        rvLapseCommodity.setSwipeMenuItemClickListener(mMenuItemClickListenerLapseCommidty);
        rvLapseCommodity.setAdapter(mLapseCommodityAdapter);


        //获取优惠券列表
        mPresenter.requestCouponList("soy.coupon.list.app");
        //获取购物车列表
        mPresenter.requestShopCarList("cart.app.list", App.getString("storeId", ""));
    }

    /**
     * Binding and EventBus registration happen here rather than in initView, and are undone in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.ll_receive_coupon, R.id.lbtn_to_buy, R.id.tv_clear_lapse, R.id.ll_shouqi_lapse, R.id.ck_all, R.id.tv_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_receive_coupon:
                showBottomCouponPopWindow();
                break;
            case R.id.lbtn_to_buy:
                // Pops this fragment and posts CloseCommodity for other screens to react to.
                FragmentUtils.popFragment(getFragmentManager());
                EventBus.getDefault().post(new CloseCommodity());
                break;
            case R.id.tv_clear_lapse://清除失效商品
                // Joins the ids of every invalid item, not just the visible two, then drops the
                // trailing comma: ids 5 and 9 give "5,9," and then "5,9".
                StringBuilder mSelectIds = new StringBuilder();
                for (int i = 0; i < mLapseCommodityList.size(); i++) {
                    {
                        mSelectIds.append(mLapseCommodityList.get(i).getId());
                        mSelectIds.append(",");
                    }
                }

                String selectIds = mSelectIds.toString();
                mPresenter.requestDeleteProds("cart.app.delete", selectIds.substring(0, selectIds.length() - 1));
                break;
            case R.id.ll_shouqi_lapse://展开/收起失效商品
                // Switches the adapter between the full list and the two-row list and updates the
                // label and arrow to match.
                if (isShowMore == 0) {
                    isShowMore = 1;
                    mLapseCommodityAdapter.setData(mLapseCommodityList);
                    tvUpDown.setText("收起");
                    ivUpDown.setImageResource(R.mipmap.ic_orderlist_up);
                } else {
                    isShowMore = 0;
                    mLapseCommodityAdapter.setData(mLapseCommodityList2);
                    tvUpDown.setText("展开");
                    ivUpDown.setImageResource(R.mipmap.ic_orderlist_bottom);
                }
                break;
            case R.id.ck_all://全选
                checkAllStatusChange();
                break;
            case R.id.tv_to_pay://去结算
                // Blocks repeated taps until requestCanCreatSuccess or requestCanCreatFailed
                // restores the button.
                tvToPay.setClickable(false);
                tvToPay.setBackground(getResources().getDrawable(R.drawable.shape_topay_normal));
                mPresenter.requestCanCreat("create.canOrder", App.getString("storeId", ""));
                break;
            default:
                break;
        }
    }


    /**
     * The common reload path, used by pull-to-refresh, events and the success callbacks. Coupons
     * and cart are requested separately, so their replies may arrive in either order.
     */
    public void refreshShopCar() {
        //获取优惠券列表
        mPresenter.requestCouponList("soy.coupon.list.app");
        //获取购物车列表
        mPresenter.requestShopCarList("cart.app.list", App.getString("storeId", ""));
    }

    /*****************************************底部弹出优惠券列表***************************************************/

    private BottomCouponPopWindow mBottomCouponPopWindow;//优惠券弹出框

    /**
     * Builds a new popup on each call from the current mCouponList. Confirming a coupon sends a
     * receive request for its id and position, and on success the coupon list is fetched again.
     */
    @SuppressLint("WrongConstant")
    private void showBottomCouponPopWindow() {
        mBottomCouponPopWindow = new BottomCouponPopWindow(mActivity, mCouponList).setDialogClickListener(new BottomCouponPopWindow.onDialogClickListener() {
            @Override
            public void onPositiveClick(int position, String id) {
                mPresenter.requestReceiveCoupon("soy.coupon.receive.app", id, position);
            }

            @Override
            public void onDissListener() {
                mBottomCouponPopWindow.dismiss();
            }
        });
        mBottomCouponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mBottomCouponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置Pop冲突
        mBottomCouponPopWindow.show(findView(R.id.ll_shopCar));

    }


    /******************************************************点击事件**********************************************************/

    //优惠券Item
    @Override
    public void onTopCouponItemClick(int position) {
        showBottomCouponPopWindow();
    }

    //购物车item
    @Override
    public void onShopCarItemClick(View view, int position) {
        String prodIds = mShopCarAdapter.getData().get(position).getProdId();
        FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(prodIds,App.getString("storeId", "")), BaseActivity.FCID);
    }

    //失效商品Item
    @Override
    public void onLapseCommodityClick(int position) {
        String prodIds = mLapseCommodityAdapter.getData().get(position).getProdId();
        FragmentUtils.addFragment(getFragmentManager(), CommodityDetailFragment.newInstance(prodIds,App.getString("storeId", "")), BaseActivity.FCID);
    }

    /**
     * At quantity 1 a decrement asks to delete the item instead of sending 0; otherwise it sends
     * quantity minus one, so 3 becomes a request for 2. The shown number changes only after the
     * reload.
     */
    @Override
    public void onShopCarDeleteCountClick(int position, View showCountView) {
        int currentCount = mShoppingCartBeanList.get(position).getQuantity();
        if (currentCount == 1) {
            showDeleteItemDialog(position);
        } else {
            currentCount -= 1;
            mPresenter.requestModifyQuantity("cart.app.modifyQuantity", position, currentCount, mShoppingCartBeanList.get(position).getId(), App.getString("storeId", ""));
        }
    }

    /**
     * Sends quantity plus one with no upper bound here; any limit is left to the server.
     */
    @Override
    public void onShopCarAddCountClick(final int position, View showCountView) {
        int currentCount = mShoppingCartBeanList.get(position).getQuantity();
        currentCount += 1;
        mPresenter.requestModifyQuantity("cart.app.modifyQuantity", position, currentCount, mShoppingCartBeanList.get(position).getId(), App.getString("storeId", ""));
    }

    //选中商品
    @Override
    public void checkGroup(int position, int flag) {
        if (flag == 1) {
            mPresenter.requestModifyFlag("cart.modifyFlag", 0, mShopCarAdapter.getData().get(position).getId());
        } else {
            mPresenter.requestModifyFlag("cart.modifyFlag", 1, mShopCarAdapter.getData().get(position).getId());
        }


    }


    /**********************************************删除**********************************************************/

    // 菜单创建器。
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
            deleteItem.setText("删除")
                    .setBackgroundColor(getResources().getColor(R.color.text_color_red))
                    .setTextColor(Color.WHITE)
                    .setTextSize(15)
                    .setWidth(350)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

        }
    };

    // 菜单点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param menuBridge 用来关闭菜单。
         * @param position   这个菜单所在的item的position。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swipe menu before requesting deletion of that single item; the list
            // updates through requestDeleteProdsSuccess.
            int position = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            // 指定删除。
            mPresenter.requestDeleteProds("cart.app.delete", mShoppingCartBeanList.get(position).getId());
        }
    };
    /***********************************************************失效商品**********************************************/

    // 菜单创建器。
    private SwipeMenuCreator mSwipeMenuCreatorLapseCommidty = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
            deleteItem.setText("删除")
                    .setBackgroundColor(getResources().getColor(R.color.text_color_red))
                    .setTextColor(Color.WHITE)
                    .setTextSize(15)
                    .setWidth(350)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。

        }
    };

    // 菜单点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListenerLapseCommidty = new SwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击的时候调用。
         * @param menuBridge 用来关闭菜单。
         * @param position   这个菜单所在的item的position。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Indexes the full invalid list even when the collapsed list is shown; this lines up
            // because the collapsed list holds the first two items of the full list in the same
            // order.
            int position = menuBridge.getAdapterPosition();
            menuBridge.closeMenu();
            // 指定删除。
            mPresenter.requestDeleteProds("cart.app.delete", mLapseCommodityList.get(position).getId());
        }
    };


    /**
     * On confirm, collects the ids of rows with flag 1, comma-joined with the trailing comma
     * removed, and deletes them in one request. The header button is made unclickable when no row
     * is checked.
     */
    private void showHeaderRightDeleteDialog() {
        mHeaderRightDeleteDialog = new IosDialog
                .DialogBuilder(mActivity)
                .setText("确定删除勾选商品吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {

                        mHeaderRightDeleteDialog.dismiss();
                        StringBuilder mSelectIds = new StringBuilder();
                        for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
                            if (mShoppingCartBeanList.get(i).getFlag() == 1) {
                                mSelectIds.append(mShoppingCartBeanList.get(i).getId());
                                mSelectIds.append(",");
                            }

                        }

                        String selectIds = mSelectIds.toString();

                        mPresenter.requestDeleteProds("cart.app.delete", selectIds.substring(0, selectIds.length() - 1));
                    }

                    @Override
                    public void onCancelClick() {
                        mHeaderRightDeleteDialog.dismiss();
                    }
                }).create();
    }

    /**
     * Shown when a decrement or a typed quantity would reach zero. Confirm only sends the request;
     * the dialog is closed by requestDeleteProdsSuccess or requestDeleteProdsFailed.
     */
    private void showDeleteItemDialog(final int position) {
        mDeleteItemDialog = new IosDialog
                .DialogBuilder(mActivity)
                .setText("确定删除该商品吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mPresenter.requestDeleteProds("cart.app.delete", mShoppingCartBeanList.get(position).getId());
                    }

                    @Override
                    public void onCancelClick() {
                        mDeleteItemDialog.dismiss();
                    }
                }).create();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onQuantityClick(final int position) {
        final int quantity = mShopCarAdapter.getData().get(position).getQuantity();
        mChangeNumPopWindow = new ChangeNumPop(mActivity, quantity)
                .setDialogClickListener(new ChangeNumPop.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(int quantity) {
                        if (quantity == 0) {
                            showDeleteItemDialog(position);
                        } else {
                            mPresenter.requestModifyQuantity("cart.app.modifyQuantity", position, quantity, mShoppingCartBeanList.get(position).getId(), App.getString("storeId", ""));
                        }
                        mChangeNumPopWindow.dismiss();
                    }

                    @Override
                    public void onDisMissClick() {
                        mChangeNumPopWindow.dismiss();
                    }
                });
        mChangeNumPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mChangeNumPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置Pop冲突
        mChangeNumPopWindow.show(findView(R.id.ll_shopCar));

    }

    private int mMoreNum;

    /**
     * 获取优惠券列表	soy.coupon.list.app
     *
     * @param couponListBean
     */
    @Override
    public void requestCouponListSuccess(ShopCarCouponBean couponListBean) {
        // Clears any error view left by an earlier failure. An empty coupon list hides the
        // "receive coupon" entry altogether.
        hideStatusView();
        if (EmptyUtils.isNotEmpty(couponListBean.getList())) {

            mCouponList = couponListBean.getList();
            llReceiveCoupon.setVisibility(View.VISIBLE);
            mShopCarCouponAdapter.setData(couponListBean.getList());
        } else {
            llReceiveCoupon.setVisibility(View.GONE);
        }

    }

    @Override
    public void requestCouponListFailed(String errMsg) {
        // A coupon list failure replaces the page with the error status view, unlike most failures
        // here, which only show a toast.
        showStatusErrorView(errMsg);
    }

    /**
     * Last coupon position received through the ReceiveCoupon event.
     */
    private int mRecCouponPosition;

    /**
     * 优惠券领取	soy.coupon.receive.app
     *
     * @param nullData
     */
    @Override
    public void requestReceiveCouponSuccess(NullData nullData, int recCouponPosition) {

        // Fetches the coupon list again so the received coupon's state is shown; recCouponPosition
        // is not used here.
        showToast("领取成功!");
        mPresenter.requestCouponList("soy.coupon.list.app");
    }

    @Override
    public void requestReceiveCouponFailed(String errMsg) {
        showToast(errMsg);
    }


    /**
     * Sum of the quantities of checked rows, shown on the checkout button.
     */
    private int totalCount = 0;
    /**
     * Sum of the quantities of all available rows, saved to App storage at the end of each load.
     */
    private int tabTotalCount = 0;
    /**
     * Number of checked rows, not quantities; it is compared with the row count to decide the
     * select-all state.
     */
    private int checkedCount = 0;

    /**
     * 购物车列表	cart.app.list
     *
     * @param shopCarBean
     */
    @Override
    public void requestShopCarListSuccess(ShopCarBean shopCarBean) {
        // Resets the counters and clears all lists before rebuilding. Example: rows (qty 2, flag
        // 1) and (qty 3, flag 0) give tabTotalCount 5, checkedCount 1 and totalCount 2, so the
        // button reads "去结算(2)", select-all is off and a fee is requested for the first row's id.
        hideStatusView();
        totalCount = 0;
        tabTotalCount = 0;
        checkedCount = 0;
        mShopCarAdapter.clear();
        mShoppingCartBeanList.clear();
        mLapseCommodityList.clear();
        mLapseCommodityList2.clear();
        // Stops the pull-to-refresh spinner whether or not the reply has items.
        smartRefresh.finishRefresh();
        // An empty cart shows the empty view, hides the checkout bar and header delete, and
        // unchecks select-all.
        if (EmptyUtils.isEmpty(shopCarBean.getAvailableList())) {
            llNodata.setVisibility(View.VISIBLE);
            llAvailable.setVisibility(View.GONE);
            llTatalCalculation.setVisibility(View.GONE);
            mTvHeaderRight.setVisibility(View.GONE);
            ckAll.setChecked(false);
        } else {
            llNodata.setVisibility(View.GONE);
            llAvailable.setVisibility(View.VISIBLE);
            mTvHeaderRight.setVisibility(View.VISIBLE);
            llTatalCalculation.setVisibility(View.VISIBLE);
            mShoppingCartBeanList = shopCarBean.getAvailableList();
            GlideUtils.load(mActivity, ivStoreIcon, shopCarBean.getStoreIcon(), new CropCircleTransformation(mActivity));
            tvStoreName.setText(shopCarBean.getStoreName());
            mShopCarAdapter.setData(mShoppingCartBeanList);

            for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
                tabTotalCount = tabTotalCount + mShoppingCartBeanList.get(i).getQuantity();
                if (mShoppingCartBeanList.get(i).getFlag() == 1) {
                    checkedCount++;
                    totalCount = totalCount + mShoppingCartBeanList.get(i).getQuantity();
                }

            }
            //判断是否全选
            if (checkedCount == mShoppingCartBeanList.size()) {
                ckAll.setChecked(true);
            } else {
                ckAll.setChecked(false);
            }

            tvToPay.setText("去结算(" + totalCount + ")");
            // With nothing checked, the header delete is greyed out and made unclickable.
            if (checkedCount == 0) {
                mTvHeaderRight.setTextColor(getResources().getColor(R.color.text_color_nomal));
                mTvHeaderRight.setClickable(false);
            } else {
                mTvHeaderRight.setTextColor(getResources().getColor(R.color.white));
                mTvHeaderRight.setClickable(true);
            }
            mShoppingCartBeanList = shopCarBean.getAvailableList();
            // Builds the comma-joined ids of the checked rows for the fee request.
            StringBuilder mSelectIds = new StringBuilder();
            for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
                if (mShoppingCartBeanList.get(i).getFlag() == 1) {
                    mSelectIds.append(mShoppingCartBeanList.get(i).getId());
                    mSelectIds.append(",");
                }

            }
            String selectIds = mSelectIds.toString();
            // With no checked rows the price is set to 0.00 locally and no fee request is made.
            if (TextUtils.isEmpty(mSelectIds.toString())) {
                tvTotalPrice.setText("0.00");
            } else {
                //获取购物车金额
                mPresenter.requestProdFee("cart.app.fee", selectIds.substring(0, selectIds.length() - 1));
            }

        }
        if (EmptyUtils.isEmpty(shopCarBean.getUnavailableList())) {
            llLapseCommodity.setVisibility(View.GONE);
        } else {
            llLapseCommodity.setVisibility(View.VISIBLE);
            tvRvlapseTitle.setText("失效商品" + shopCarBean.getUnavailableList().size() + "件");
            // With fewer than three invalid items the whole list is shown and the toggle is
            // hidden.
            if (shopCarBean.getUnavailableList().size() < 3) {
                mLapseCommodityList = shopCarBean.getUnavailableList();
                mLapseCommodityAdapter.setData(mLapseCommodityList);
                llShouqiLapse.setVisibility(View.GONE);
            } else {
                llShouqiLapse.setVisibility(View.VISIBLE);
                // With three or more invalid items, the first two are copied into the collapsed
                // list; the list shown follows isShowMore.
                mLapseCommodityList2.add(shopCarBean.getUnavailableList().get(0));
                mLapseCommodityList2.add(shopCarBean.getUnavailableList().get(1));
                mLapseCommodityList = shopCarBean.getUnavailableList();
                mLapseCommodityAdapter.setData(isShowMore == 1 ? mLapseCommodityList : mLapseCommodityList2);
            }
        }
        // Runs on every load, so an empty cart stores 0.
        App.saveInt("tabTotalCount", tabTotalCount);
    }

    @Override
    public void requestShopCarListFailed(String errMsg) {
        // A failed load shows the error view and also stops the refresh spinner so the user can
        // pull again.
        showStatusErrorView(errMsg);
        smartRefresh.finishRefresh();
    }

    /**
     * 获取待结算商品金额	cart.app.fee
     *
     * @param shopCarFeeBean
     */
    @Override
    public void requestProdFeeSuccess(ShopCarFeeBean shopCarFeeBean) {
        // The server's sale price string is shown as-is, with no local formatting.
        tvTotalPrice.setText(shopCarFeeBean.getSalePrice());

    }

    @Override
    public void requestProdFeeFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * 删除购物车商品	cart.app.delete
     *
     * @param nullData
     */
    @Override
    public void requestDeleteProdsSuccess(NullData nullData) {
        // The dialog may never have been created, for example when deleting by swipe or from the
        // header, hence the null check.
        if (mDeleteItemDialog != null) {
            mDeleteItemDialog.dismiss();
        }
        refreshShopCar();
        // Tells other screens the cart changed after the reload has been started.
        EventBus.getDefault().post(new ShopCarRefreshed());
    }


    @Override
    public void requestDeleteProdsFailed(String errMsg) {
        if (mDeleteItemDialog != null) {
            mDeleteItemDialog.dismiss();
        }
        showToast(errMsg);
    }

    /**
     * 移动商品选中状态	cart.modifyFlag
     *
     * @param nullData
     */
    @Override
    public void requestModifyFlagSuccess(NullData nullData) {
        // The new check state, and the counts and fee that follow from it, are shown only after
        // this reload.
        refreshShopCar();
    }

    @Override
    public void requestModifyFlagFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * 修改购物购物车商品数量	cart.app.modifyQuantity
     *
     * @param nullData
     */
    @Override
    public void requestModifyQuantitySuccess(NullData nullData) {
        // Posts both refresh events before reloading this screen.
        EventBus.getDefault().post(new TwoShopCarRefreshed());
        EventBus.getDefault().post(new ShopCarRefreshed());
        refreshShopCar();

    }

    @Override
    public void requestModifyQuantityFailed(String errMsg, int position) {
        // Nothing local changed before the request, so the old quantity stays on screen; position
        // is not used.
        showToast(errMsg);
    }

    @Override
    public void requestCanCreatSuccess(NullData nullData) {
        // Opens the order form, then restores the checkout button after 300 ms.
        FragmentUtils.addFragment(getFragmentManager(), new FillOrderFragment(), BaseActivity.FCID);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvToPay.setClickable(true);
                tvToPay.setBackground(getResources().getDrawable(R.drawable.shape_total_price));
            }
        }, 300);
    }

    @Override
    public void requestCanCreatFailed(String errMsg) {
        showToast(errMsg);
        tvToPay.setClickable(true);
        tvToPay.setBackground(getResources().getDrawable(R.drawable.shape_total_price));
    }

    //更改全选状态
    private void checkAllStatusChange() {

        //修改商品状态
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
            if (i == mShoppingCartBeanList.size() - 1) {
                ids.append(mShoppingCartBeanList.get(i).getId());
            } else {
                ids.append(mShoppingCartBeanList.get(i).getId());
                ids.append(",");
            }
        }
        if (mShoppingCartBeanList.size() != 0) {
            if (ckAll.isChecked() == true) {
                //全选
                mPresenter.requestModifyFlag("cart.modifyFlag", 1, ids.toString());
            } else {
                //全不选
                mPresenter.requestModifyFlag("cart.modifyFlag", 0, ids.toString());
            }
        }
    }

    /**
     * Coupon id from the last ReceiveCoupon event.
     */
    private String mCouponId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickCoupon(ReceiveCoupon receiveCoupon) {
        mRecCouponPosition = receiveCoupon.getPosition();
        mCouponId = receiveCoupon.getId();
        mPresenter.requestReceiveCoupon("soy.coupon.receive.app", mCouponId, mRecCouponPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShopCar(RefreshShopCar refreshShopCar) {
        refreshShopCar();
    }

    //登录成功，刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {
        refreshShopCar();
    }

    //退出成功，刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutSuccess(LoginOutSuccess loginOutSuccess) {
        refreshShopCar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintabShopCar(MaintabShopCar maintabShopCar) {
        // When logged in, autoRefresh shows the spinner and fires the OnRefreshListener set in
        // initView, which calls refreshShopCar; otherwise the login screen is opened on top.
        if (UiCoreHelper.getProxy().isLogin()) {
            smartRefresh.autoRefresh();
        } else {
            FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(),BaseActivity.FCID);
        }

    }
}
