/*
 * Shows one store's shopping cart: available items with checkboxes and quantities, invalid items
 * that can collapse to two rows, a coupon strip, and a checkout bar with counts and a price. Each
 * user action (check, quantity change, delete, coupon receive, checkout) becomes a presenter
 * request. Most success callbacks then call refreshShopCar, which reloads coupons and cart.
 * requestShopCarListSuccess then rebuilds the lists, counters, select-all and header-delete state,
 * and asks for the price of the checked items. Adapter positions index mShoppingCartBeanList and
 * mLapseCommodityList, which each load replaces. EventBus events, registered while the view
 * exists, trigger reloads, coupon receiving and navigation.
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

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarBean;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.bean.ShopCarFeeBean;
import com.tormetor.fresh.event.GoToHomeFragment;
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
 * Serves as the presenter's View and as the click listener of the cart, coupon and invalid-item
 * adapters; each adapter reports only a position, and this class turns it into a presenter
 * request.
 */
public class ShopCarFragment extends BaseMvpFragment<ShopCarPresenter> implements ShopCarContract.View, ShopCarAdapter.OnShopCarItemClickListener, ShopCarCouponAdapter.ShopCarTopCouponClickListener, LapseCommodityAdapter.onLapseCommodityClickListener {
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.iv_store_icon)
    ImageView ivStoreIcon;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;

    @BindView(R.id.rv_shaopcar_food)
    SwipeMenuRecyclerView rvShaopcarFood;

    @BindView(R.id.ck_all)
    CheckBox ckAll;
    @BindView(R.id.tv_total_desc)
    TextView tvTotalDesc;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.lbtn_to_buy)
    LoadingButton lbtnToBuy;
    @BindView(R.id.rv_lapse_commodity)
    SwipeMenuRecyclerView rvLapseCommodity;
    @BindView(R.id.ll_shopCar)
    RelativeLayout llShopCar;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_clear_lapse)
    TextView tvClearLapse;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_rvlapse_title)
    TextView tvRvlapseTitle;
    @BindView(R.id.ll_available)
    LinearLayout llAvailable;
    @BindView(R.id.tv_up_down)
    TextView tvUpDown;
    @BindView(R.id.ll_shouqi_lapse)
    LinearLayout llShouqiLapse;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_tatal_calculation)
    LinearLayout llTatalCalculation;
    private ShopCarCouponAdapter mShopCarCouponAdapter;
    private ShopCarAdapter mShopCarAdapter;
    private LapseCommodityAdapter mLapseCommodityAdapter;

    private List<ShopCarBean.AvailableListBean> mShoppingCartBeanList = new ArrayList<>();
    /**
     * Full list of invalid items from the last load; clearing the invalid items and swipe-deleting
     * them both use it, even while only two rows are shown.
     */
    private List<ShopCarBean.UnAvailableListBean> mLapseCommodityList = new ArrayList<>();
    /**
     * Collapsed view of the invalid items: it is cleared on each load and refilled with the first
     * two entries when there are three or more, so positions 0 and 1 match mLapseCommodityList.
     */
    private List<ShopCarBean.UnAvailableListBean> mLapseCommodityList2 = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own confirm and cancel handlers can dismiss it.
     */
    private IosDialog mHeaderRightDeleteDialog;
    private int mMoreNum;
    /**
     * Survives reloads: requestShopCarListSuccess reads it to pick which invalid-item list to
     * show, so an expanded section stays expanded after a refresh.
     */
    private int isShowMore = 0; //0不展开  1展开


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopcar;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.GONE);//隐藏返回按钮
        setSwipeBackEnable(false);
        mTvHeaderTitle.setText("购物车");              //修改标题名
        mTvHeaderTitle.setTextColor(getResources().getColor(R.color.white));
        mViewHeaderLine.setVisibility(View.GONE);
        mTvHeaderRight.setText("删除");
        mTvHeaderRight.setTextColor(getResources().getColor(R.color.text_color_nomal));

        // Setting a click listener makes the view clickable; requestShopCarListSuccess later turns
        // clickability off whenever no item is checked.
        mTvHeaderRight.setOnClickListener(new View.OnClickListener() {  //头部删除按钮点击事件
            @Override
            public void onClick(View v) {
                showHeaderRightDeleteDialog();
            }
        });

        // Pull-to-refresh reloads both coupons and cart; requestShopCarListSuccess and
        // requestShopCarListFailed both call finishRefresh to stop the indicator.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {        //刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               refreshShopCar();
            }
        });
        smartRefresh.setEnableAutoLoadMore(false);  //是否启用了自动加载 true启用（那到底滑动自动加载数据）


        /************************ 顶部优惠券适配器***************************/
        mShopCarCouponAdapter = new ShopCarCouponAdapter();
        mShopCarCouponAdapter.setShopCarTopCouponClickListener(this);

        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(mActivity);
        couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCoupon.setLayoutManager(couponLayoutManager);
        rvCoupon.setAdapter(mShopCarCouponAdapter);
        rvCoupon.setClickable(false);

        /************************ 加载购物车列表******************************/
        mShopCarAdapter = new ShopCarAdapter(mActivity);
        mShopCarAdapter.setOnShopCarItemClickListener(this);

            //列表自身不纵向滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvShaopcarFood.setLayoutManager(layoutManager);
        rvShaopcarFood.setNestedScrollingEnabled(false);

        //注册侧滑菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {  //侧滑菜单创建者
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every row, whatever its view type, gets a single red delete item on its right
                // side.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setText("删除")
                        .setBackgroundColor(getResources().getColor(R.color.text_color_red))//背景
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(350).setHeight(-1);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvShaopcarFood.setSwipeMenuCreator(mSwipeMenuCreator);//设置的侧滑菜单创建者观测者

        //注册侧滑菜单点击事件
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {//观察者
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position indexes mShoppingCartBeanList, the list given to
                // mShopCarAdapter at load; the menu is closed, the row's id is sent for deletion,
                // and requestDeleteProdsSuccess then reloads the cart.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                mPresenter.requestDeleteProds("cart.app.delete",mShoppingCartBeanList.get(position).getId());
            }
        };
        rvShaopcarFood.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rvShaopcarFood.setAdapter(mShopCarAdapter);


        /************************ 加载失效商品******************************/
        mLapseCommodityAdapter = new LapseCommodityAdapter(mActivity);
        mLapseCommodityAdapter.setOnLapseCommodityClickListener(this);
            //列表自身不纵向滚动
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvLapseCommodity.setLayoutManager(layoutManager2);
        rvLapseCommodity.setNestedScrollingEnabled(false);

        //失效商品侧滑菜单
        SwipeMenuCreator mSwipeMenuCreator2 =new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                //创建菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setText("删除")
                        .setBackgroundColor(getResources().getColor(R.color.text_color_red))
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(350).setHeight(-1);
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvLapseCommodity.setSwipeMenuCreator(mSwipeMenuCreator2);

        SwipeMenuItemClickListener mMenuItemClickListener2 = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // While collapsed, the adapter shows mLapseCommodityList2, whose two rows are the
                // first two of mLapseCommodityList, so indexing the full list still finds the
                // tapped item.
                int position = menuBridge.getAdapterPosition();
                menuBridge.closeMenu();
                mPresenter.requestDeleteProds("cart.app.delete",
                        mLapseCommodityList.get(position).getId());
            }
        };
        rvLapseCommodity.setSwipeMenuItemClickListener(mMenuItemClickListener2);
        rvLapseCommodity.setAdapter(mLapseCommodityAdapter);


        // 初始化数据
        mPresenter.requestCouponList("soy.coupon.list.app");
        mPresenter.requestShopCarList("cart.app.list", App.getString("storeId",""));

    }

    /*****************************************************
     Butterknife绑定界面
     *******************************************************/
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering on EventBus here pairs with the unregister in onDestroyView, so the
        // subscriber methods below receive events only while the view exists.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.ll_receive_coupon, R.id.ck_all_store, R.id.ck_all, R.id.tv_to_pay,
            R.id.lbtn_to_buy, R.id.tv_clear_lapse, R.id.ll_shouqi_lapse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_receive_coupon://这是领取优惠券
                showBottomCouponPopWindow();
                break;
            // The store checkbox copies its own state to ckAll, then both send the state of ckAll.
            case R.id.ck_all_store://选择店铺全选
                ckAll.setChecked(((CheckBox) view).isChecked());
                checkAllStatusChange();
                break;
            // A CheckBox toggles itself before the click is delivered, so checkAllStatusChange
            // reads the new state.
            case R.id.ck_all://全选
                checkAllStatusChange();
                break;
            // The button is made non-clickable and greyed, and the loading indicator is shown,
            // before asking whether an order can be created; both callbacks hide the indicator and
            // restore the button.
            case R.id.tv_to_pay://去结算
                showLoadingView();
                tvToPay.setClickable(false);
                tvToPay.setBackground(getResources().getDrawable(R.drawable.shape_topay_normal));
                mPresenter.requestCanCreat("create.canOrder", App.getString("storeId",""));
                break;
            // Only posts GoToHomeFragment; this class has no subscriber for it.
            case R.id.lbtn_to_buy://去逛逛
                EventBus.getDefault().post(new GoToHomeFragment());
                break;
            case R.id.tv_clear_lapse:  //清空失效商品
                // Joins the ids of every invalid item, including those hidden while collapsed,
                // then strips the trailing comma: ids 7 and 9 give "7,9," and then "7,9".
                StringBuilder mSelectIds = new StringBuilder();
                for (int i = 0; i < mLapseCommodityList.size(); i++) {
                    mSelectIds.append(mLapseCommodityList.get(i).getId());
                    mSelectIds.append(",");
                }
                String selectIds = mSelectIds.toString();
                mPresenter.requestDeleteProds("cart.app.delete", selectIds.substring(0, selectIds.length() - 1));
                break;
            case R.id.ll_shouqi_lapse: //展开或收起失效商品
                // Swaps the adapter between the full list and the two-item list: with five invalid
                // items, the section shows two rows collapsed and five expanded.
                if(isShowMore == 0){//  收起展开标志位
                    isShowMore = 1;
                    mLapseCommodityAdapter.setData(mLapseCommodityList);
                    tvUpDown.setText("收起");
                    ivUpDown.setImageResource(R.mipmap.ic_orderlist_up);
                }else {
                    isShowMore = 0;
                    mLapseCommodityAdapter.setData(mLapseCommodityList2);
                    tvUpDown.setText("展开");
                    ivUpDown.setImageResource(R.mipmap.ic_orderlist_bottom);
                }
                break;
        }
    }

    /**
     * Most success callbacks and several events end here; requestShopCarListSuccess then
     * recomputes every count from the fresh response instead of patching the old state.
     */
    public  void  refreshShopCar(){
        mPresenter.requestCouponList("soy.coupon.list.app");
        mPresenter.requestShopCarList("cart.app.list", App.getString("storeId",""));
    }

    /**
     * 优惠券列表弹窗
     */
    private BottomCouponPopWindow mBottomCouponPopWindow;
    List<ShopCarCouponBean.ListBean> mCouponList = new ArrayList<>();

    /**
     * A new popup is built on each call from the current mCouponList, so it shows the coupons of
     * the last non-empty load; picking one sends its id and position to requestReceiveCoupon.
     */
    @SuppressLint("WrongConstant")
    private void showBottomCouponPopWindow() {
        mBottomCouponPopWindow = new BottomCouponPopWindow(mActivity, mCouponList)
                .setDialogClickListener(new BottomCouponPopWindow.onDialogClickListener() {
                    @Override
                    public void onPositiveClick(int position, String id) {
                        mPresenter.requestReceiveCoupon("soy.coupon.receive.app", id, position);
                    }

                    @Override
                    public void onDissListener() {
                        mBottomCouponPopWindow.onDismiss();//隐藏优惠券弹窗
                    }
                });
        mBottomCouponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mBottomCouponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mBottomCouponPopWindow.show(findView(R.id.ll_shopCar));
    }

    /*****************************************
     recyclerView的item点击事件
     *****************************************/
    @Override
    public void onShopCarItemClick(View view, int position) {

        // Opens the product detail for the tapped row's prodId in the activity's fragment
        // container, passing the stored storeId.
        FragmentUtils.addFragment(getFragmentManager(),
                CommodityDetailFragment.newInstance(mShopCarAdapter.getData().get(position).getProdId(),App.getString("storeId","")), BaseActivity.FCID);
    }

    @Override
    public void onLapseCommodityClick(int position) {
        // Reads the invalid-item adapter's own data, so the position refers to whichever list,
        // full or collapsed, is currently displayed.
        FragmentUtils.addFragment(getFragmentManager(),
                CommodityDetailFragment.newInstance(mLapseCommodityAdapter.getData().get(position).getProdId(),App.getString("storeId","")), BaseActivity.FCID);
    }

    @Override
    public void onShopCarDeleteCountClick(int position, View showCountView) {
        // A decrement from 1 would reach zero, so a delete confirmation is shown instead;
        // otherwise the lower quantity is sent, e.g. 3 becomes a request for 2, and the row
        // changes only after the reload in requestModifyQuantitySuccess.
        int currentCount = mShoppingCartBeanList.get(position).getQuantity(); //获得当前数量
        if (currentCount == 1) {
            showDeleteItemDialog(position);
        } else {
            currentCount--;
            mPresenter.requestModifyQuantity("cart.app.modifyQuantity", position,//更改数量
                    currentCount, mShoppingCartBeanList.get(position).getId(),App.getString("storeId",""));
        }
    }

    @Override
    public void onShopCarAddCountClick(int position, View showCountView) {
        // No upper bound is checked here: a quantity of 4 sends 5, and the shown number updates
        // only after the reload.
        int currentCount = mShoppingCartBeanList.get(position).getQuantity(); //获得当前数量
        currentCount++;
        mPresenter.requestModifyQuantity("cart.app.modifyQuantity", position,
                currentCount, mShoppingCartBeanList.get(position).getId(),App.getString("storeId",""));

    }

    @Override
    public void checkGroup(int position, int flag) {
        // Sends the opposite of the row's current flag: a checked row (1) is sent 0, and any other
        // value is sent 1; requestModifyFlagSuccess reloads, so counts and select-all follow the
        // server.
        if (flag == 1) {                //判断是否选中
            mPresenter.requestModifyFlag("cart.modifyFlag",
                    0, mShopCarAdapter.getData().get(position).getId()); //更改商品状态
        } else {
            mPresenter.requestModifyFlag("cart.modifyFlag",
                    1, mShopCarAdapter.getData().get(position).getId()); //更改商品状态
        }
    }

    private ChangeNumPop mChangeNumPopWindow;

    @Override
    @SuppressLint("WrongConstant")
    public void onQuantityClick(int position) {     //更改数量的弹窗
        // The quantity is read from the adapter's data and the id from mShoppingCartBeanList; both
        // were filled from the same list at load, so one position names one item.
        int quantity = mShopCarAdapter.getData().get(position).getQuantity();
        mChangeNumPopWindow = new ChangeNumPop(mActivity, quantity)
                .setDialogClickListener(new ChangeNumPop.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(int quantity) {
                        // A quantity of 0 from the popup is treated as a delete and goes through
                        // the confirmation dialog; the popup is dismissed in both cases.
                        if (quantity == 0) {
                            showDeleteItemDialog(position);
                        } else {
                            mPresenter.requestModifyQuantity("cart.app.modifyQuantity",
                                    position, quantity, mShoppingCartBeanList.get(position).getId(),App.getString("storeId",""));
                        }
                        mChangeNumPopWindow.dismiss();
                    }

                    @Override
                    public void onDisMissClick() {
                        mChangeNumPopWindow.dismiss();
                    }
                });
        mChangeNumPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mChangeNumPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mChangeNumPopWindow.show(findView(R.id.ll_shopCar));
    }

    @Override
    public void onTopCouponItemClick(int position) {
        showBottomCouponPopWindow();
    }

    /****************************************************
     ioadialog  参数  确定,取消,弹窗名
     *****************************************************/
    //header右侧删除点击
    private void showHeaderRightDeleteDialog() {
        mHeaderRightDeleteDialog = new IosDialog.DialogBuilder(mActivity)
                .setText("确定删除勾选商品吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mHeaderRightDeleteDialog.dismiss();
                        StringBuilder mSelectIds = new StringBuilder();          //拼接勾选商品id
                        // Only rows with flag 1 are joined, e.g. checked ids 3 and 8 give "3,8,"
                        // and "3,8" after the trailing comma is cut.
                        for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
                            if (mShoppingCartBeanList.get(i).getFlag() == 1) { //单个商品是否选择
                                mSelectIds.append(mShoppingCartBeanList.get(i).getId());
                                mSelectIds.append(",");
                            }
                        }

                        String selectIds = mSelectIds.toString();             //去掉末尾逗号
                        mPresenter.requestDeleteProds("cart.app.delete", selectIds.substring(0, selectIds.length() - 1));
                    }

                    @Override
                    public void onCancelClick() {
                        mHeaderRightDeleteDialog.dismiss();
                    }
                })
                .create();
    }


    /*******************************************
     ioadialog   删除item弹窗
     ******************************************/
    private IosDialog mDeleteItemDialog;

    private void showDeleteItemDialog(final int position) {
        // Confirm does not dismiss the dialog here; requestDeleteProdsSuccess and
        // requestDeleteProdsFailed dismiss it through mDeleteItemDialog once the server replies.
        mDeleteItemDialog = new IosDialog.DialogBuilder(mActivity)
                .setText("确定删除该商品吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mPresenter.requestDeleteProds("cart.app.delete",
                                mShoppingCartBeanList.get(position).getId());
                    }

                    @Override
                    public void onCancelClick() {
                        mDeleteItemDialog.dismiss();
                    }
                })
                .create();
    }

    @Override
    public void requestCouponListSuccess(ShopCarCouponBean shopCarCouponBean) {
        // mCouponList is replaced only when the response has coupons; on an empty response the
        // receive section is hidden and the previous list is kept.
        hideStatusView();
        if (EmptyUtils.isNotEmpty(shopCarCouponBean.getList())) {//判断优惠券是否为空
            mCouponList = shopCarCouponBean.getList();
            llReceiveCoupon.setVisibility(View.VISIBLE);
            mShopCarCouponAdapter.setData(shopCarCouponBean.getList());
        } else {
            llReceiveCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestCouponListFailed(String errMsg) {
        // The "重新登录" message is replaced by a login prompt; any other message is shown as it is.
        if (errMsg.equals("重新登录")) {
            showStatusErrorView("登录查看更多信息");
        } else {
            showStatusErrorView(errMsg);
        }
    }

    private int mRecCouponPosition;

    @Override
    public void requestReceiveCouponSuccess(NullData nullData, int recCouponPosition) {
        // After a coupon is received, only the coupon list is reloaded; the cart is not.
        showToast("领取成功!");
        mPresenter.requestCouponList("soy.coupon.list.app");
    }

    @Override
    public void requestReceiveCouponFailed(String errMsg) {
        showToast(errMsg);
    }

    private int totalCount =0;//总数量
    private int tabTotalCount = 0;
    private int checkedCount = 0;//勾选商品数

    @Override
    public void requestShopCarListSuccess(ShopCarBean shopCarBean) {
        // Counters and lists are reset first because the loops below add to them; otherwise each
        // reload would add onto the previous totals.
        hideStatusView();
        totalCount = 0;
        tabTotalCount = 0;
        checkedCount = 0;
        mShopCarAdapter.clear();
        mShoppingCartBeanList.clear();
        mLapseCommodityList.clear();
        mLapseCommodityList2.clear();
        smartRefresh.finishRefresh(); //停止刷新的代码
        if (EmptyUtils.isEmpty(shopCarBean.getAvailableList())) {  //购物车列表无数据
            llNodata.setVisibility(View.VISIBLE);
            llAvailable.setVisibility(View.GONE);
            llTatalCalculation.setVisibility(View.GONE);
            mTvHeaderRight.setVisibility(View.GONE);     //隐藏头部删除
            ckAll.setChecked(false);

        } else { //商品列表有数据
            llNodata.setVisibility(View.GONE);
            llAvailable.setVisibility(View.VISIBLE);
            mTvHeaderRight.setVisibility(View.VISIBLE);  //显示头部删除
            llTatalCalculation.setVisibility(View.VISIBLE);
            // From here the field holds the response's list itself, which the adapter also
            // receives.
            mShoppingCartBeanList  = shopCarBean.getAvailableList();
            GlideUtils.load(mActivity, ivStoreIcon,
                    shopCarBean.getStoreIcon(), new Transformation[]{new CropCircleTransformation(mActivity)});
            tvStoreName.setText(shopCarBean.getStoreName());//显示店铺名
            mShopCarAdapter.setData(mShoppingCartBeanList);//数据更新

            //显示总数量
            for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
                tabTotalCount += mShoppingCartBeanList.get(i).getQuantity();
                if (mShoppingCartBeanList.get(i).getFlag() == 1){ //单个是否选中
                    checkedCount++;
                    totalCount += mShoppingCartBeanList.get(i).getQuantity(); //总数量
                }
            }

            // Select-all is checked only when every available row has flag 1.
            if (checkedCount == mShoppingCartBeanList.size()){   //控制全选按钮显示状态
                ckAll.setChecked(true);
            }else {
                ckAll.setChecked(false);
            }

            tvToPay.setText("去结算(" + totalCount + ")");  //显示总数到去结算

            // With nothing checked, the header delete is greyed and made non-clickable; with at
            // least one checked row, it is white and clickable.
            if (checkedCount == 0) {      //动态修改头部删除文字显示样式
                mTvHeaderRight.setTextColor(getResources().getColor(R.color.text_color_nomal));
                mTvHeaderRight.setClickable(false);
            } else {
                mTvHeaderRight.setTextColor(getResources().getColor(R.color.white));
                mTvHeaderRight.setClickable(true);
            }


            mShoppingCartBeanList  = shopCarBean.getAvailableList();
            StringBuilder mSelectIds = new StringBuilder();          //拼接勾选商品id
            for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
                if (mShoppingCartBeanList.get(i).getFlag() == 1) { //单个商品是否选择
                    mSelectIds.append(mShoppingCartBeanList.get(i).getId());
                    mSelectIds.append(",");
                }
            }
            String selectIds = mSelectIds.toString();             //去掉末尾逗号
            // The price is requested only for the checked ids; with none checked, "0.00" is shown
            // without a request, and otherwise requestProdFeeSuccess later shows the sale price
            // with a ¥ prefix.
            if (!TextUtils.isEmpty(mSelectIds.toString())) {
                mPresenter.requestProdFee("cart.app.fee",
                        selectIds.substring(0, selectIds.length() - 1));
            } else {
                tvTotalPrice.setText("0.00");
            }
        }

        //失效商品
        if (EmptyUtils.isEmpty(shopCarBean.getUnavailableList())) {  //失效商品无数据
            llLapseCommodity.setVisibility(View.GONE);
        } else {   //失效商品有数据
            llLapseCommodity.setVisibility(View.VISIBLE);
            tvRvlapseTitle.setText("失效商品" + shopCarBean.getUnavailableList().size() + "件");
            // Fewer than three invalid items are all shown and the toggle is hidden; with three or
            // more, the toggle appears and isShowMore picks the full list or the two-item list.
            if (shopCarBean.getUnavailableList().size()<3){
                mLapseCommodityList = shopCarBean.getUnavailableList();
                mLapseCommodityAdapter.setData(mLapseCommodityList); //更新 数据列表
                llShouqiLapse.setVisibility(View.GONE);
            }else {
                llShouqiLapse.setVisibility(View.VISIBLE);

                //这个是收起状态时的List   每次进来先加默认的两个给第二个List
                mLapseCommodityList2.add(shopCarBean.getUnavailableList().get(0));
                mLapseCommodityList2.add(shopCarBean.getUnavailableList().get(1));
                mLapseCommodityList = shopCarBean.getUnavailableList();
                mLapseCommodityAdapter.setData(isShowMore == 1 ? mLapseCommodityList : mLapseCommodityList2);
            }
        }
        // The saved value is the quantity of all available items, checked or not, and 0 for an
        // empty cart, since the counter was reset above.
        App.saveInt("tabTotalCount",tabTotalCount);  //总数量
    }

    @Override
    public void requestShopCarListFailed(String errMsg) {
        if (errMsg.equals("重新登录")) {
            showStatusErrorView("登录查看更多信息");
        } else {
            showStatusErrorView(errMsg);
        }
        // The refresh indicator is stopped on failure too, so a pull-to-refresh does not keep
        // spinning.
        smartRefresh.finishRefresh();
    }

    @Override
    public void requestProdFeeSuccess(ShopCarFeeBean shopCarFeeBean) {
        tvTotalPrice.setText("¥" + shopCarFeeBean.getSalePrice());//合计金额

    }

    @Override
    public void requestProdFeeFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestDeleteProdsSuccess(NullData nullData) {
        if (mDeleteItemDialog != null) {
            mDeleteItemDialog.dismiss();
        }
        refreshShopCar();
        EventBus.getDefault().post(new ShopCarRefreshed());
    }

    @Override
    public void requestDeleteProdsFailed(String errMsg) {
        if (mDeleteItemDialog != null) {
            mDeleteItemDialog.dismiss();
        }
        showToast(errMsg);
    }

    @Override
    public void requestModifyFlagSuccess(NullData nullData) {
        refreshShopCar();
    }

    @Override
    public void requestModifyFlagFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestModifyQuantitySuccess(NullData nullData) {
        // Unlike requestModifyFlagSuccess, a quantity change is also broadcast as ShopCarRefreshed
        // before the reload.
        EventBus.getDefault().post(new ShopCarRefreshed());
        refreshShopCar();
    }

    private String mCouponId;

    @Override
    public void requestModifyQuantityFailed(String errMsg, int position) {
        showToast(errMsg);
    }

    @Override
    public void requestCanCreatSuccess(NullData nullData) {
        hideLoadingView();
        FragmentUtils.addFragment(getFragmentManager(), new FillOrderFragment(), BaseActivity.FCID);
        // The pay button is restored 300 ms after the order fragment is added, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvToPay.setClickable(true);
                tvToPay.setBackground(getResources().getDrawable(R.drawable.shape_total_price));
            }
        }, 300);
    }

    @Override
    public void requestCanCreatFailed(String errMsg) {//出现错误继续进行之前的初始化工作
        // On failure the cart is reloaded, the message is shown, and the pay button is restored
        // immediately.
        hideLoadingView();
        refreshShopCar();
        showToast(errMsg);
        tvToPay.setClickable(true);
        tvToPay.setBackground(getResources().getDrawable(R.drawable.shape_total_price));
    }

    /**
     * Shows the indicator while the can-create-order check runs; both of that check's callbacks
     * call hideLoadingView.
     */
    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    @BindView(R.id.avi)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.ll_receive_coupon)
    LinearLayout llReceiveCoupon;
    @BindView(R.id.ll_lapse_commodity)
    LinearLayout llLapseCommodity;

    private void checkAllStatusChange() {
        // Joins all available ids without a trailing comma, e.g. ids 4, 5 and 6 give "4,5,6", then
        // sends flag 1 for a checked select-all and 0 otherwise; with an empty list, no request is
        // sent.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mShoppingCartBeanList.size(); i++) {
            if (i == mShoppingCartBeanList.size() - 1) {
                ids.append(mShoppingCartBeanList.get(i).getId());
            } else {
                ids.append(mShoppingCartBeanList.get(i).getId());
                ids.append(",");
            }
        }
        if (mShoppingCartBeanList.size() != 0){ //判断是不是没有数据
            if (ckAll.isChecked()) {
                mPresenter.requestModifyFlag("cart.modifyFlag", 1, ids.toString());
            } else {
                mPresenter.requestModifyFlag("cart.modifyFlag", 0, ids.toString());
            }
        }
    }

    /******************************************************
     领取优惠券事件
     ******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickCoupon(ReceiveCoupon receiveCoupon) {
        // Receives a coupon through the same presenter call the popup uses, after storing the
        // event's position and id in fields.
        mRecCouponPosition = receiveCoupon.getPosition();
        mCouponId = receiveCoupon.getId();
        mPresenter.requestReceiveCoupon("soy.coupon.receive.app", mCouponId, mRecCouponPosition);
    }

    /**************************************************
     刷新购物车
     *************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShopCar(RefreshShopCar refreshShopCar) {
        // RefreshShopCar, TwoShopCarRefreshed, LoginSuccess and LoginOutSuccess all lead to the
        // same reload of coupons and cart.
        refreshShopCar();
    }

    /**************************************************
     刷新购物车
     *************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void twoShopCarRefreshed(TwoShopCarRefreshed twoShopCarRefreshed) {
        refreshShopCar();
    }

    /**************************************************
     登陆成功刷新购物车
     *************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {
        refreshShopCar();
    }

    /**************************************************
     退出登陆成功刷新购物车
     *************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutSuccess(LoginOutSuccess loginOutSuccess) {
        refreshShopCar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintabShopCar(MaintabShopCar maintabShopCar) {
        // When logged in, autoRefresh starts the pull-to-refresh, whose listener runs
        // refreshShopCar; otherwise the login screen is added and no reload is made.
        if (UiCoreHelper.getProxy().isLogin()) { //已登录时刷新购物车
            smartRefresh.autoRefresh();
        } else {                                            //未登录
            FragmentUtils.addFragment(getFragmentManager(),new LoginFragment(), BaseActivity.FCID);

        }
    }
}
