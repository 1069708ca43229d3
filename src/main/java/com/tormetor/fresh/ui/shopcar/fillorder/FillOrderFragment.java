/*
 * Drives the order-confirmation screen: it loads delivery slots, an order summary and the saved
 * address through the presenter, and each success callback fills views and the state fields.
 * Address, coupon and note choices come back from child fragments as EventBus events, and the
 * coupon and address events re-request pricing. Committing needs a chosen time slot and an
 * address. It applies for the order once, then starts Alipay on a worker thread or sends a WeChat
 * pay request. Either payment outcome swaps this form for a success or failure screen. The
 * EventBus registration in onCreateView is paired with the unregistration in onDestroyView.
 */
package com.tormetor.fresh.ui.shopcar.fillorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.bean.SelectTimeBean;
import com.tormetor.fresh.bean.SelectedCoupon;
import com.tormetor.fresh.event.AddNotesEvent;
import com.tormetor.fresh.event.BackHome;
import com.tormetor.fresh.event.OrderAutoCancel;
import com.tormetor.fresh.event.RefreshCatrgory;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.SelectReceiptAdress;
import com.tormetor.fresh.event.ShopCarRefreshed;
import com.tormetor.fresh.event.WechatPayFailed;
import com.tormetor.fresh.event.WechatPaySuccess;
import com.tormetor.fresh.ui.shopcar.fillorder.commoditychecklist.CommodityCheckListFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress.MyReceiptAdressFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.payresult.PayFailedFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.payresult.PayResultFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.selectcoupon.SelectCouponFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.timeselect.TimeSelectPopupWindow;
import com.tormetor.fresh.ui.shopcar.fillorder.writenotes.WriteNotesFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.impl.NeedLogin;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPresenter, mActivity, the header views, findView and showToast are not declared here, so they
 * come from BaseMvpFragment; every presenter request below answers through one of the matching
 * Success/Failed methods of this view.
 */
@NeedLogin(true)
public class FillOrderFragment extends BaseMvpFragment<FillOrderPresenter> implements FillOrderContract.View {
    @BindView(R.id.iv_default_adress)
    ImageView ivDefaultAdress;
    @BindView(R.id.rl_rootView)
    RelativeLayout rlRootView;
    @BindView(R.id.iv_delivery_desc)
    ImageView ivDeliveryDesc;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.iv_select_vip)
    ImageView ivSelectVip;
    @BindView(R.id.iv_vip_desc)
    ImageView ivVipDesc;
    @BindView(R.id.ll_no_adress)
    LinearLayout llNoAdress;
    @BindView(R.id.tv_note)
    TextView tvNote;
    Unbinder unbinder;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    @BindView(R.id.ll_adress_title)
    LinearLayout llAdressTitle;
    @BindView(R.id.rl_receipt_adress)
    RelativeLayout rlReceiptAdress;
    @BindView(R.id.ll_look_commodity)
    LinearLayout llLookCommodity;
    @BindView(R.id.rv_commodity)
    RecyclerView rvCommodity;
    @BindView(R.id.ll_coupon_select)
    LinearLayout llCouponSelect;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.tv_selected_time)
    TextView tvSelectedTime;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_coupon_selected)
    TextView tvCouponSelected;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_delivery_money)
    TextView tvDeliveryMoney;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.tv_vip_yearfee)
    TextView tvVipYearfee;
    @BindView(R.id.tv_vip_cut)
    TextView tvVipCut;
    @BindView(R.id.tv_tag_name)
    TextView tvTagName;
    @BindView(R.id.tv_defult_adress)
    TextView tvDefultAdress;
    @BindView(R.id.tv_adress_title)
    TextView tvAdressTitle;
    @BindView(R.id.tv_adress_detailed)
    TextView tvAdressDetailed;
    @BindView(R.id.tv_name_mobile)
    TextView tvNameMobile;
    @BindView(R.id.tv_commodity_money)
    TextView tvCommodityMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.avi)
    AVLoadingIndicatorView aviLoadingView;
    /**
     * Latest order summary. It stays null until the first requestFillOrderInfoSuccess, and both
     * the commodity list and the coupon event handler read it.
     */
    private FillOrderInfoBean mFillOrderInfoBean;
    private FillOrderCommodityAdapter mFillOrderCommodityAdapter;
    /**
     * Stays null until delivery times load; until then a tap on the time row does nothing.
     */
    private DeliveryTimeBean mDeliveryTimeBean;
    /**
     * Built on the first tap of the time row and reused on later taps.
     */
    private TimeSelectPopupWindow mTimeSelectPopupWindow;
    /**
     * The slot that will be submitted. Once it is set, later delivery-time responses no longer
     * replace it, so a refresh keeps the user's pick.
     */
    private SelectTimeBean mSelectTimeBean;
    /**
     * The sale price from the order summary, passed to the coupon picker; it is null before the
     * summary loads.
     */
    private String mAmount;
    /**
     * Empty means no coupon. The value is sent with both the order-view request and the apply
     * request.
     */
    private String mUserCouponId = "";
    private String mNotes = "";
    /**
     * Payment flags, 1 for chosen and 0 otherwise. Every place that sets one clears the other, so
     * at most one is 1.
     */
    private int isAliPay = 0;
    private int isWeChatPay = 0;
    /**
     * Stays empty until an address response with a non-null id arrives; commit is refused while it
     * is empty.
     */
    private String mAdressId = "";
    private String mStoreId = "";
    /**
     * Set when the order is applied. From then on, commit opens the failed-payment screen for this
     * order instead of applying again.
     */
    private String mOrderId;
    private PayOrderBean mPayOrderBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fill_order;
    }

    /**
     * Runs once the layout is bound. It sets up the header and a horizontal commodity strip, then
     * fires the order-info requests. The saved-address request is sent only when an address id is
     * stored; otherwise the "no address" row is shown straight away.
     */
    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("填写订单");
        mFillOrderCommodityAdapter = new FillOrderCommodityAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCommodity.setLayoutManager(linearLayoutManager);
        rvCommodity.setAdapter(mFillOrderCommodityAdapter);
        // refreshOrderInfo reads storeId from App itself, so it does not depend on mStoreId being
        // assigned on the next line.
        refreshOrderInfo();
        mStoreId = App.getString("storeId", "");
        if (!EmptyUtils.isEmpty(App.getString("adressId", ""))) {
            mPresenter.requestDefultAdress("soy.user.queryDefault.userAddress", App.getString("adressId", ""), App.getString("storeId", ""));
        } else {
            llNoAdress.setVisibility(View.VISIBLE);
            rlReceiptAdress.setVisibility(View.GONE);
        }
    }

    /**
     * Sends two independent requests whose results may arrive in either order. This is called
     * again after coupon or address changes so the prices match the current mUserCouponId.
     */
    private void refreshOrderInfo() {
        mPresenter.requestDeliveryTime("soy.delivery.list.app");
        mPresenter.requestFillOrderInfo("soy.order.createOrderView", mUserCouponId, App.getString("storeId", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, so binding has to follow super. Registration lets
        // the @Subscribe methods below receive events.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching views that are no longer bound.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解绑
        unbinder.unbind();
    }

    @OnClick({2131689852, 2131689861, 2131689863, 2131689866, 2131689868, 2131689872, 2131689874, 2131689875,
            2131689877, 2131689880, 2131689860, 2131689882, 2131689885})
    public void onViewClicked(View view) {
        // Dispatches on view id. The address and coupon rows, the notes row and the commodity list
        // each open a child fragment that reports back through an EventBus event.
        switch (view.getId()) {
            case R.id.rl_receipt_adress:
            case R.id.ll_no_adress:
                // Both the filled address card and the empty placeholder open the same picker,
                // seeded with the current mAdressId.
                FragmentUtils.addFragment(getFragmentManager(), MyReceiptAdressFragment.newInstance(mAdressId, 1), BaseActivity.FCID);
                break;
            case R.id.ll_select_time:
                if (EmptyUtils.isNotEmpty(mDeliveryTimeBean)) {
                    showSelectTimeDialg();
                }
                break;
            case R.id.ll_look_commodity:
                FragmentUtils.addFragment(getFragmentManager(), CommodityCheckListFragment.newInstance(mFillOrderInfoBean), BaseActivity.FCID);
                break;
            case R.id.iv_alipay:
            case R.id.iv_wechat_pay:
                // Each icon selects its own method and clears the other.
                if (view.getId() == R.id.iv_alipay) {
                    isAliPay = 1;
                    ivAlipay.setImageResource(R.drawable.ic_shopcar_select);
                    isWeChatPay = 0;
                    ivWechatPay.setImageResource(R.drawable.ic_shopcar_unselect);
                } else {
                    isAliPay = 0;
                    ivAlipay.setImageResource(R.drawable.ic_shopcar_unselect);
                    isWeChatPay = 1;
                    ivWechatPay.setImageResource(R.drawable.ic_shopcar_select);
                }
                break;
            case R.id.ll_coupon_select:
                // mAmount is still null if the order summary has not loaded yet.
                FragmentUtils.addFragment(getFragmentManager(), SelectCouponFragment.newInstance(mAmount), BaseActivity.FCID);
                break;
            case R.id.ll_note:
                // The current notes are passed in so the editor reopens with the text already
                // entered.
                FragmentUtils.addFragment(getFragmentManager(), WriteNotesFragment.newInstance(mNotes), BaseActivity.FCID);
                break;
            case R.id.tv_commit_order:
                // The commit path checks the slot first, then the address, and only then applies.
                String time = tvSelectedTime.getText().toString().trim();
                String remarks = tvNote.getText().toString().trim();
                // Logs the two-character day label and the rest separately; for example
                // "今天10:00-11:00" is logged as "今天" and "10:00-11:00".
                LogUtils.e(time.substring(0, 2));
                LogUtils.e(time.substring(2));
                // Stays empty when neither payment flag is 1, and is sent that way.
                String payMethod = "";
                if (isAliPay == 1) {
                    payMethod = "alipay";
                } else if (isWeChatPay == 1) {
                    payMethod = "wechat";
                }
                LogUtils.e(payMethod);
                // Matching the placeholder text ("please choose a delivery time") means no slot
                // has been chosen.
                if (time.equals("请选择送达时间")) {
                    showToast("请选择送达时间!");
                } else if (TextUtils.isEmpty(mAdressId)) {
                    showToast("请选择收货地址!");
                } else {
                    // The day is sent as 0 for "今天" (today) and 1 for any other label; the only
                    // other label produced in this class is "明天" (tomorrow).
                    int day;
                    if (mSelectTimeBean.getDay().equals("今天")) {
                        day = 0;
                    } else {
                        day = 1;
                    }
                    // The slot key, not the displayed text, is what gets sent as the hours.
                    String hours = mSelectTimeBean.getKey();
                    if (TextUtils.isEmpty(mOrderId)) {
                        // Disables the button and shows the inactive background, so a second tap
                        // can't submit twice. requestApplyOrderSuccess and requestApplyOrderFailed
                        // undo this.
                        tvCommitOrder.setClickable(false);
                        tvCommitOrder.setBackground(getResources().getDrawable(R.drawable.shape_topay_normal));
                        showLoadingView();
                        String finalPayMethod = payMethod;
                        if (mPresenter != null) {
                            mPresenter.requestApplyOrder("soybean.order.apply", mUserCouponId, mStoreId, remarks, day, hours, finalPayMethod, mAdressId);
                        }
                    } else {
                        gotoPayFailed();
                    }
                }
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void showSelectTimeDialg() {
        // The window is created and given its listener only on the first call; after that the same
        // instance is shown again.
        if (mTimeSelectPopupWindow == null) {
            mTimeSelectPopupWindow = new TimeSelectPopupWindow(mActivity, mDeliveryTimeBean).setDialogClickListener(new TimeSelectPopupWindow.onDialogClickListener() {
                @Override
                public void onPositiveClick(SelectTimeBean selectTimeBean) {
                    // Keeps the chosen slot and shows it as day label plus slot text, the same
                    // shape that the commit path logs.
                    mSelectTimeBean = selectTimeBean;
                    tvSelectedTime.setText(mSelectTimeBean.getDay() + mSelectTimeBean.getValue());
                    mTimeSelectPopupWindow.dismiss();
                }

                @Override
                public void onDissListener() {
                    mTimeSelectPopupWindow.dismiss();
                }
            });
            mTimeSelectPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            mTimeSelectPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mTimeSelectPopupWindow.show(findView(R.id.rl_rootView));
        } else {
            mTimeSelectPopupWindow.show(findView(R.id.rl_rootView));
        }
    }

    @Override
    public void requestDeliveryTimeSuccess(DeliveryTimeBean deliveryTimeBean) {
        mDeliveryTimeBean = deliveryTimeBean;
        if (mSelectTimeBean != null) {
            return;
        }
        if (EmptyUtils.isNotEmpty(deliveryTimeBean.getTodays())) {
            tvSelectedTime.setText("今天" + deliveryTimeBean.getTodays().get(0).getV());
            mSelectTimeBean = new SelectTimeBean("今天", deliveryTimeBean.getTodays().get(0).getK(), deliveryTimeBean.getTodays().get(0).getV());
        } else {
            tvSelectedTime.setText("明天" + deliveryTimeBean.getTomorrows().get(0).getV());
            mSelectTimeBean = new SelectTimeBean("明天", deliveryTimeBean.getTomorrows().get(0).getK(), deliveryTimeBean.getTomorrows().get(0).getV());
        }
    }

    @Override
    public void requestDeliveryTimeFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestFillOrderInfoSuccess(FillOrderInfoBean orderInfoBean) {
        // A list of one method shows only that method's row, and any longer list shows both rows.
        // An empty list leaves the rows as they were.
        for (int i = 0; i < orderInfoBean.getPayMethods().size(); i++) {
            if (orderInfoBean.getPayMethods().get(i).equals("alipay") && orderInfoBean.getPayMethods().size() == 1) {
                llAlipay.setVisibility(View.VISIBLE);
                llWechatPay.setVisibility(View.GONE);
            } else if (orderInfoBean.getPayMethods().get(i).equals("wechat") && orderInfoBean.getPayMethods().size() == 1) {
                llAlipay.setVisibility(View.GONE);
                llWechatPay.setVisibility(View.VISIBLE);
            } else {
                llAlipay.setVisibility(View.VISIBLE);
                llWechatPay.setVisibility(View.VISIBLE);
            }
        }
        // The server default overwrites any earlier choice each time the summary is refreshed. A
        // default other than "alipay" or "wechat" leaves the flags unchanged.
        if (orderInfoBean.getDefPayMethod().equals("alipay")) {
            isAliPay = 1;
            ivAlipay.setImageResource(R.drawable.ic_shopcar_select);
            isWeChatPay = 0;
            ivWechatPay.setImageResource(R.drawable.ic_shopcar_unselect);
        } else if (orderInfoBean.getDefPayMethod().equals("wechat")) {
            isWeChatPay = 1;
            ivWechatPay.setImageResource(R.drawable.ic_shopcar_select);
            isAliPay = 0;
            ivAlipay.setImageResource(R.drawable.ic_shopcar_unselect);
        }
        // Shows the total item count, e.g. quantity 3 gives "共3件" (3 items in total).
        tvTotalNum.setText("共" + orderInfoBean.getProdQuantity() + "件");
        mFillOrderCommodityAdapter.setData(orderInfoBean.getProdVoList());
        mFillOrderInfoBean = orderInfoBean;
        // A discount of exactly "0" means no coupon is applied, so the row shows the coupon count
        // instead, e.g. "5张优惠券,2张可用" (5 coupons, 2 usable).
        if (orderInfoBean.getCouponDiscountFee().equals("0")) {
            tvCouponSelected.setText(orderInfoBean.getUserCouponTotal() + "张优惠券," + orderInfoBean.getUserCouponAvaliable() + "张可用");
        } else {
            tvCouponMoney.setText("-¥" + orderInfoBean.getCouponDiscountFee());
        }
        tvCouponMoney.setText("-¥" + orderInfoBean.getCouponDiscountFee());
        tvCommodityMoney.setText("¥" + orderInfoBean.getSalePrice());
        // The delivery fee is written only when present; otherwise the row keeps its previous
        // text.
        if (!EmptyUtils.isEmpty(orderInfoBean.getDeliveryFee())) {
            tvDeliveryMoney.setText("¥" + orderInfoBean.getDeliveryFee());
        }
        tvTotalMoney.setText("¥" + orderInfoBean.getRealPayFee());
        // The sale price, not the amount actually paid, is what the coupon picker receives.
        mAmount = orderInfoBean.getSalePrice();
    }

    @Override
    public void requestFillOrderInfoFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestApplyOrderSuccess(PayOrderBean payOrderBean, String payMethod) {
        hideLoadingView();
        mPayOrderBean = payOrderBean;
        EventBus.getDefault().post(new RefreshShopCar());
        EventBus.getDefault().post(new ShopCarRefreshed());
        mOrderId = payOrderBean.getOrderId();
        if (payMethod.equals("alipay")) {
            aliPay(payOrderBean);
        } else if (payMethod.equals("wechat")) {
            wechatPay(mActivity, payOrderBean);
        }
        // Restores the commit button 300 ms later. By then mOrderId is set, so another tap goes to
        // the failed-payment screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvCommitOrder.setClickable(true);
                tvCommitOrder.setBackground(getResources().getDrawable(R.drawable.shape_total_price));
            }
        }, 300);
    }

    @Override
    public void requestApplyOrderFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
        tvCommitOrder.setClickable(true);
        tvCommitOrder.setBackground(getResources().getDrawable(R.drawable.shape_total_price));
    }

    /**
     * The message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The server's sign string is the complete order info given to payV2. payV2 blocks until the
     * payment ends, so it runs on a new thread and sends its result map to mHandler.
     */
    private void aliPay(PayOrderBean payOrderBean) {

        String orderInfo = payOrderBean.getSign();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The Handler is created without a looper, so it binds to the thread that constructs the
     * fragment. It receives the Alipay result map posted from the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // The status is compared as a string. Any status other than the success code,
                    // including null, goes to the failed screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e("支付成功" + payResult.getMemo());
                        gotoPaySuccess();
                    } else {
                        LogUtils.e("支付失败" + payResult.getMemo());
                        gotoPayFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 调用微信支付
     */
    public static void wechatPay(Activity activity, PayOrderBean payOrderBean) {
        IWXAPI api;
        PayReq request;
        JSONObject json;
        try {
            json = new JSONObject(payOrderBean.getSign());
            if (null != activity) {
                api = WXAPIFactory.createWXAPI(activity, json.getString("appid"));
                api.registerApp(json.getString("appid"));
                // 将该app注册到微信
                if (!api.isWXAppInstalled()) {
                    // Shows a toast that the WeChat client is not installed, and no request is
                    // sent.
                    Toast.makeText(activity, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    request = new PayReq();
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");
                    api.sendReq(request);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void requestDefultAdressSuccess(NormalAdressBean normalAdressBean) {
        if (normalAdressBean.getId() == null) {
            rlReceiptAdress.setVisibility(View.GONE);
            llNoAdress.setVisibility(View.VISIBLE);
        } else {
            rlReceiptAdress.setVisibility(View.VISIBLE);
            llNoAdress.setVisibility(View.GONE);
            mAdressId = normalAdressBean.getId();
            tvAdressTitle.setText(normalAdressBean.getAliasAddress());
            tvAdressDetailed.setText(normalAdressBean.getAddress());
            String name = normalAdressBean.getName();
            String gender = normalAdressBean.getGenderValue();
            String mobile = normalAdressBean.getMobile();
            // For example, name "Li", gender "先生" and mobile "138..." render as "Li先生  138...",
            // with two spaces before the number.
            tvNameMobile.setText(name + gender + "  " + mobile);
            if (EmptyUtils.isNotEmpty(normalAdressBean.getLabelValue())) {
                tvTagName.setVisibility(View.VISIBLE);
                tvTagName.setText(normalAdressBean.getLabelValue());
            } else {
                tvTagName.setVisibility(View.GONE);
            }
            // The default badge is shown only when the flag equals exactly 1.
            if (normalAdressBean.isIsDefault() == 1) {
                tvDefultAdress.setVisibility(View.VISIBLE);
            } else {
                tvDefultAdress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestDefultAdressFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * Pops the current fragment first, then opens the result screen for mOrderId in the same
     * container.
     */
    private void gotoPayFailed() {
        FragmentUtils.popFragment(getFragmentManager());
        FragmentUtils.addFragment(getFragmentManager(), PayFailedFragment.newInstance(mOrderId), BaseActivity.FCID);
    }

    /**
     * Same replacement as gotoPayFailed, but it opens the success screen.
     */
    private void gotoPaySuccess() {
        FragmentUtils.popFragment(getFragmentManager());
        FragmentUtils.addFragment(getFragmentManager(), PayResultFragment.newInstance(mOrderId), BaseActivity.FCID);
    }

    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotes(AddNotesEvent addNotesEvent) {
        mNotes = addNotesEvent.getContent();
        tvNote.setText(mNotes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedCoupon(SelectedCoupon selectedCoupon) {
        if (TextUtils.isEmpty(selectedCoupon.getAmount()) && TextUtils.isEmpty(selectedCoupon.getUserCouponId())) {
            tvCouponSelected.setText(mFillOrderInfoBean.getUserCouponTotal() + "张优惠券," + mFillOrderInfoBean.getUserCouponAvaliable() + "张可用");
            llCoupon.setVisibility(View.GONE);
            mUserCouponId = "";
        } else {
            mUserCouponId = selectedCoupon.getUserCouponId();
            tvCouponSelected.setText("-¥" + selectedCoupon.getAmount());
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText("-¥" + selectedCoupon.getAmount());
        }
        refreshOrderInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backHome(BackHome backHome) {
        // Closes this screen.
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectReceiptAdress(SelectReceiptAdress selectReceiptAdress) {
        EventBus.getDefault().post(new RefreshShopCar());
        EventBus.getDefault().post(new RefreshCatrgory());
        refreshOrderInfo();
        mPresenter.requestDefultAdress("soy.user.queryDefault.userAddress", selectReceiptAdress.getAdressId(), App.getString("storeId", ""));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderAutoCancel(OrderAutoCancel orderAutoCancel) {
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WechatPaySuccess wechatPaySuccess) {
        gotoPaySuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPayFailed(WechatPayFailed wechatPayFailed) {
        gotoPayFailed();
    }
}
