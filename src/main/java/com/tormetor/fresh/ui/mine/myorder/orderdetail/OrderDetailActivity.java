/*
 * Shows one order's details. The order id comes from the launching intent, and initView asks the
 * presenter for cancel reasons, delivery slots, pay methods and the order; each request is
 * answered through a matching success or failure callback. The detail callback fills the views and
 * labels the three bottom buttons from the order and refund status codes, and onViewClicked later
 * picks an action by comparing those labels. The other replies only fill fields that the cancel,
 * time and repay popups read when they open. Paying, cancelling and reviewing end by reloading the
 * detail, and EventBus events both notify other subscribers and trigger reloads.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.CancelReason;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderDetailBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.bean.SelectTimeBean;
import com.tormetor.fresh.event.AddShopCarSuccess;
import com.tormetor.fresh.event.BackOrderSuccess;
import com.tormetor.fresh.event.DeletedOrder;
import com.tormetor.fresh.event.EvalutionSuccess;
import com.tormetor.fresh.event.OrderAutoCancel;
import com.tormetor.fresh.event.ReBuyProdSuccess;
import com.tormetor.fresh.event.RefreshOrderChild;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.WechatPaySuccess;
import com.tormetor.fresh.ui.mine.myorder.CancelOrderPopupWindow;
import com.tormetor.fresh.ui.mine.myorder.PayMethodPopupWindow;
import com.tormetor.fresh.ui.mine.myorder.evaluation.EvaluationFragment;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice.CustomerServiceFragment;
import com.tormetor.fresh.ui.mine.myorder.orderprocess.OrderProcessFragment;
import com.tormetor.fresh.ui.mine.myorder.requestrefund.RequestRefundFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.PayResult;
import com.tormetor.fresh.ui.shopcar.fillorder.timeselect.TimeSelectPopupWindow;
import com.tormetor.fresh.utils.BigToastUtil;
import com.tormetor.fresh.widget.IosDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.activity.BaseMvpActivity;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.utils.LogUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;
import com.youth.banner.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter type supplies the request methods called below, and the adapter listener delivers
 * per-item add-to-cart taps to onAddShopCarClick.
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter> implements OrderDetailContract.View, OrderDetailAdapter.OnOrderStatusItemClickListener {
    @BindView(R.id.iv_head_back)
    ImageView ivHeadBack;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.avi_loading_view)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.iv_xiaoge_avatar)
    ImageView ivXiaogeAvatar;
    @BindView(R.id.tv_xiaoge_name)
    TextView tvXiaogeName;
    @BindView(R.id.tv_xiaoge_phone)
    TextView tvXiaogePhone;
    @BindView(R.id.ll_delivery_info)
    LinearLayout llDeliveryInfo;
    @BindView(R.id.tv_top_status)
    TextView tvTopStatus;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.tv_reservation_time)
    TextView tvReservationTime;
    @BindView(R.id.tv_receipt_adress)
    TextView tvReceiptAdress;
    @BindView(R.id.tv_receipt_user)
    TextView tvReceiptUser;
    @BindView(R.id.tv_commodity_price)
    TextView tvCommodityPrice;
    @BindView(R.id.tv_delivery_fee)
    TextView tvDeliveryFee;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.ll_commodity_price)
    LinearLayout llCommodityPrice;
    @BindView(R.id.ll_delivery_fee)
    LinearLayout llDeliveryFee;
    @BindView(R.id.ll_coupon_price)
    LinearLayout llCouponPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.iv_store_icon)
    ImageView ivStoreIcon;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.iv_more_commodity)
    ImageView ivMoreCommodity;
    @BindView(R.id.tv_more_commodity)
    TextView tvMoreCommodity;
    @BindView(R.id.ll_more_commodity)
    LinearLayout llMoreCommodity;
    /**
     * The three bottom buttons have no fixed role. requestOrderDetailSuccess writes their labels
     * and onViewClicked compares those labels to choose the action, so a label changed in one
     * place must be changed in the other.
     */
    @BindView(R.id.tv_botoom_1)
    TextView mTvButton1;
    @BindView(R.id.tv_botoom_2)
    TextView mTvButton2;
    @BindView(R.id.tv_botoom_3)
    TextView mTvButton3;
    @BindView(R.id.ll_open_message_tip)
    LinearLayout llOpenMessageTip;
    @BindView(R.id.ll_top_title)
    LinearLayout llTopTitle;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Holds the slot last picked in the time popup; it is read only to build the
     * change-delivery-time request.
     */
    private SelectTimeBean mSelectTimeBean;
    private TimeSelectPopupWindow mTimeSelectPopupWindow;
    private CancelOrderPopupWindow mCancelOrderPopupWindow;
    private PayMethodPopupWindow mPayMethodPopupWindow;
    private OrderDetailAdapter mOrderStatusAdapter;
    private String mOrderId;
    /**
     * Filled by requestCancelReasonSuccess and handed to the cancel popup; it stays empty until
     * that reply arrives.
     */
    private List<CancelReason> cancelReasonList = new ArrayList<>();
    /**
     * Stays null until requestDeliveryTimeSuccess runs, and is passed as it is to the time popup.
     */
    private DeliveryTimeBean mDeliveryTimeBean;
    /**
     * At most one countdown runs at a time, because every new timer is preceded by distoryTimer,
     * which cancels and clears the old one.
     */
    private CountDownTimer mTimer;
    /**
     * Replaced by the pay-method reply; the repay popup reads this list and mDefPayMethod when it
     * opens.
     */
    private List<String> mPayMethods = new ArrayList<>();
    private String mDefPayMethod;
    /**
     * Scratch copy of the tapped bottom button's trimmed label, compared against fixed strings to
     * choose the action.
     */
    private String mButtomText;
    /**
     * Store id read from App's storage under "storeId", defaulting to the empty string; it is sent
     * with add-to-cart and rebuy requests.
     */
    private String mStoreId;
    /**
     * Collapsed item list: the first two items when the order has three or more, otherwise the
     * order's own full list.
     */
    private List<OrderDetailBean.ItemVosBean> mItemVosBeanList1 = new ArrayList<>();
    /**
     * Expanded item list holding every item of the order; it is filled only when there are three
     * or more items.
     */
    private List<OrderDetailBean.ItemVosBean> mItemVosBeanList2 = new ArrayList<>();
    private int isShowMore = 0;//0未展开,1表示已展开
    /**
     * Count of hidden items shown in the more-link, equal to the full item count minus the two
     * shown.
     */
    private int mMoreNum;
    private IosDialog mCallPhoneDialog;
    private int mCancelType = 0;//0不可取消 1可取消
    /**
     * Delivery operator's phone. It is overwritten only when the detail carries a non-empty one,
     * so an earlier value survives a reload that lacks it.
     */
    private String serverPhone;
    private IosDialog deleteOrderDialog;
    private PayOrderBean mPayOrderBean;
    /**
     * Message code that tags Alipay results posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_status;
    }

    /**
     * Binds the views, sets up the item list, then fires four independent requests. Their replies
     * can arrive in any order, and each success callback stores only its own data. getIntentData
     * must run before the detail request so mOrderId is set. The notification tip is shown when
     * notifications are off, and onResume repeats that check.
     */
    @Override
    public void initView(View view) {
        ButterKnife.bind(this);

        tvHeadTitle.setText("订单详情");
        ivHeadRight.setImageResource(R.mipmap.ic_header_sever_icon);

        mStoreId = App.getString("storeId", "");

        mOrderStatusAdapter = new OrderDetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mOrderStatusAdapter.setItemClickListener(this);
        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setLayoutManager(layoutManager);
        rvOrder.setAdapter(mOrderStatusAdapter);

        //获取intent数据
        getIntentData();

        // The method-name strings passed to the presenter select the server call.
        // requestOrderDetail with "soy.order.detail.app" is reused by every reload in this screen.
        presenter.requestCancelReason("soy.oreder.orderCancelAndBackType", 1);

        //获取配送时间
        presenter.requestDeliveryTime("soy.delivery.list.app");

        //订单详情
        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);

        //支付方式
        presenter.requestPayMethod("app.payMethod");

        if (!isNotificationEnabled(this)) {
            llOpenMessageTip.setVisibility(View.VISIBLE);
        } else {
            llOpenMessageTip.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        mOrderId = getIntent().getStringExtra("orderId");
    }

    /**
     * Launch helper; the extra key "orderId" must match the one getIntentData reads.
     */
    public static void startOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    /**
     * Each bottom-button case first drops any stored popup of its kind, then reads the label. A
     * label that matches none of the checked strings does nothing.
     */
    @OnClick({R.id.iv_head_back, R.id.iv_head_right, R.id.ll_top_title, R.id.ll_open_message_tip, R.id.tv_more_commodity,
            R.id.tv_copy, R.id.tv_botoom_1, R.id.tv_botoom_2, R.id.tv_botoom_3, R.id.tv_xiaoge_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.iv_head_right:
                // Fragments opened here are added into the BaseActivity.FCID container on top of
                // this screen, and this activity stays alive underneath.
                FragmentUtils.addFragment(getSupportFragmentManager(), new CustomerServiceFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_top_title://订单流程
                FragmentUtils.addFragment(getSupportFragmentManager(), OrderProcessFragment.newInstance(mOrderId), BaseActivity.FCID);
                break;
            case R.id.ll_open_message_tip://消息通知提醒
                gotoSetNotification();
                break;
            case R.id.tv_more_commodity:
                // Toggles between the two item lists. For example, with 5 items the collapsed view
                // shows 2 and the link reads "还有3件商品"; the expanded view shows all 5 and the link
                // reads "收起".
                if (isShowMore == 0) {
                    isShowMore = 1;
                    mOrderStatusAdapter.setData(mItemVosBeanList2);
                    tvMoreCommodity.setText("收起");
                    ivMoreCommodity.setImageResource(R.mipmap.ic_orderlist_up);
                } else {
                    isShowMore = 0;
                    mOrderStatusAdapter.setData(mItemVosBeanList1);
                    tvMoreCommodity.setText("还有" + mMoreNum + "件商品");
                    ivMoreCommodity.setImageResource(R.mipmap.ic_orderlist_bottom);
                }
                break;
            case R.id.tv_copy:
                // Copies whatever text the order-number view holds now, which is the number set by
                // the last detail reply.
                String orderNum = tvOrderNumber.getText().toString().trim();
                showToast("已复制到粘贴板");
                copyToClipboard(this, orderNum);
                break;
            case R.id.tv_botoom_1:
                if (mCancelOrderPopupWindow != null) {
                    mCancelOrderPopupWindow = null;
                }
                mButtomText = mTvButton1.getText().toString().trim();
                // "取消订单" opens the cancel-reason popup and "申请退款" opens the refund fragment,
                // whichever label the current status wrote.
                if (mButtomText.equals("取消订单")) {
                    showCancelOrderDialog(mOrderId);
                } else if (mButtomText.equals("申请退款")) {
                    FragmentUtils.addFragment(getSupportFragmentManager(), RequestRefundFragment.newInstance(mOrderId), BaseActivity.FCID);
                }
                break;
            case R.id.tv_botoom_2:
                if (mTimeSelectPopupWindow != null) {
                    mTimeSelectPopupWindow = null;
                }
                mButtomText = mTvButton2.getText().toString().trim();
                // Possible labels here, all set by requestOrderDetailSuccess: change time, remind,
                // delete, rebuy and view review.
                if (mButtomText.equals("修改送达时间")) {
                    showSelectTimeDialg(mOrderId);
                } else if (mButtomText.equals("催单")) {
                    //催单
                    presenter.requestReminderOrder("soy.order.reminder", mOrderId);
                } else if (mButtomText.equals("删除订单")) {
                    showDeletDialog(mOrderId);
                } else if (mButtomText.equals("再次购买")) {
                    // The rebuy request is posted 800 ms later. The loading view stays up until
                    // requestReBuyProdSuccess or requestReBuyProdFailed hides it.
                    showLoadingView();
                    new WeakHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.requestReBuyProd("app.order.rebuy", mOrderId, mStoreId);
                        }
                    }, 800);
                } else if (mButtomText.equals("查看评价")) {
                    FragmentUtils.addFragment(getSupportFragmentManager(), EvaluationFragment.newInstance(mOrderId), BaseActivity.FCID);
                }
                break;
            case R.id.tv_botoom_3:
                if (mPayMethodPopupWindow != null) {
                    mPayMethodPopupWindow = null;
                }
                mButtomText = mTvButton3.getText().toString().trim();
                if (mButtomText.equals("再次购买")) {
                    showLoadingView();
                    new WeakHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.requestReBuyProd("app.order.rebuy", mOrderId, mStoreId);
                        }
                    }, 800);
                } else if (mButtomText.equals("重新支付")) {
                    showRePayDialog();
                } else if (mButtomText.equals("评价")) {
                    FragmentUtils.addFragment(getSupportFragmentManager(), EvaluationFragment.newInstance(mOrderId), BaseActivity.FCID);
                }
                break;
            case R.id.tv_xiaoge_phone:
                // Passes serverPhone, which holds the last non-empty delivery operator phone from
                // a detail reply, or null if none has arrived yet.
                callPhone(serverPhone);
                break;
        }
    }

    /**
     * Shows the loading view and sends the add request 800 ms later. The tapped position is passed
     * through so the success callback can look up the same row again.
     */
    @Override
    public void onAddShopCarClick(int position) {
        String prodId = mOrderStatusAdapter.getData().get(position).getProdId();
        showLoadingView();
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.requestAddShopCar("cart.app.add", prodId, mStoreId, position);
            }
        }, 800);
    }

    @Override
    public void requestAddShopCarSuccess(NullData nullData, int position) {
        hideLoadingView();
        showToast("已添加购物车");
        EventBus.getDefault().post(new RefreshShopCar());
        // The product id is read again from the adapter by the echoed position, so the
        // AddShopCarSuccess event names that row's product.
        String prodId = mOrderStatusAdapter.getData().get(position).getProdId();
        EventBus.getDefault().post(new AddShopCarSuccess(prodId));
    }

    @Override
    public void requestAddShopCarFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
    }

    @Override
    public void requestOrderDetailSuccess(OrderDetailBean orderDetailBean) {
        // Runs for the first load and for every reload. For this reason each status branch resets
        // the countdown through distoryTimer, and both item lists are emptied before being
        // rebuilt.
        hideStatusView();

        mItemVosBeanList1.clear();
        mItemVosBeanList2.clear();

        tvTopStatus.setText(orderDetailBean.getOrderStatusValue());

        int orderStatus = orderDetailBean.getOrderStatus();
        int refundStatus = orderDetailBean.getRefundStatus();

        mCancelType = orderDetailBean.getCancelType();

        if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorMobile())) {
            serverPhone = orderDetailBean.getDeliveryOperatorMobile();
        }
        if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorIcon())) {
            GlideUtils.load(this, ivXiaogeAvatar, orderDetailBean.getDeliveryOperatorIcon(), new CropCircleTransformation(this));
        }
        if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperator())) {
            tvXiaogeName.setText(orderDetailBean.getDeliveryOperator());
        }

        // Refund status 0 picks the layout from the order status. Refund statuses 9, 10, 11, 20
        // and 21 each have their own branch. Any combination not listed leaves the title, buttons
        // and delivery row as the previous reply set them.
        if (refundStatus == 0) {
            if (orderStatus == 1) {
                // The countdown starts only while the current time is before the latest payment
                // time. For example, a deadline 125000 ms away starts a timer showing 02:05 and
                // ticking once a second.
                long curruntTime = System.currentTimeMillis();
                if (curruntTime < orderDetailBean.getLatestPaymentTime()) {
                    long timeCut = orderDetailBean.getLatestPaymentTime() - System.currentTimeMillis();
                    distoryTimer();
                    // The timer length is the time left until the deadline. Each one-second tick
                    // rebuilds the title text from the remaining milliseconds.
                    mTimer = new CountDownTimer(timeCut, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvStatusTitle.setVisibility(View.VISIBLE);
                            SpannableString spannableString = new SpannableString("您的订单" + formatTime(millisUntilFinished) + "后将自动取消");
                            // Colors only the time. The prefix "您的订单" is 4 characters and the
                            // suffix "后将自动取消" is 6, so with "02:05" the text is 15 characters long
                            // and red runs from index 4 to 9.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 4, spannableString.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvStatusTitle.setText(spannableString);
                        }

                        @Override
                        public void onFinish() {
                            mTimer.cancel();

                            // At the deadline this posts OrderAutoCancel for other subscribers and
                            // reloads, so the server's new status replaces this layout.
                            EventBus.getDefault().post(new OrderAutoCancel());

                            presenter.requestOrderDetail("soy.order.detail.app", mOrderId);
                        }
                    }.start();
                } else {
                    // Once the deadline has passed, the title is hidden and no timer runs, while
                    // the buttons below still get this status's labels.
                    tvStatusTitle.setVisibility(View.GONE);
                }

                // Status 1 is the only one whose third button reads "重新支付", which opens the
                // pay-method popup.
                mTvButton1.setText("取消订单");
                mTvButton2.setText("修改送达时间");
                mTvButton3.setText("重新支付");

                llDeliveryInfo.setVisibility(View.GONE);
            } else if (orderStatus == 2) {
                distoryTimer();

                tvStatusTitle.setText(orderDetailBean.getMessage());
                mTvButton1.setText("取消订单");
                mTvButton2.setText("修改送达时间");
                mTvButton3.setText("再次购买");

                llDeliveryInfo.setVisibility(View.GONE);
            } else if (orderStatus == 3) {
                distoryTimer();

                tvStatusTitle.setText(orderDetailBean.getMessage());
                mTvButton1.setText("申请退款");
                mTvButton2.setText("催单");
                mTvButton3.setText("再次购买");

                llDeliveryInfo.setVisibility(View.GONE);
            } else if (orderStatus == 5) {
                distoryTimer();

                tvStatusTitle.setText(orderDetailBean.getMessage());
                mTvButton1.setText("申请退款");
                mTvButton2.setText("催单");
                mTvButton3.setText("再次购买");

                llDeliveryInfo.setVisibility(View.VISIBLE);
            } else if (orderStatus == 6) {
                distoryTimer();

                tvStatusTitle.setText(orderDetailBean.getMessage());
                mTvButton1.setText("申请退款");
                mTvButton2.setText("再次购买");
                mTvButton3.setText("评价");

                llDeliveryInfo.setVisibility(View.VISIBLE);
            } else if (orderStatus == 7) {
                distoryTimer();
                tvStatusTitle.setText(orderDetailBean.getMessage());
                mTvButton1.setText("删除订单");
                mTvButton2.setText("查看评价");
                mTvButton3.setText("再次购买");

                llDeliveryInfo.setVisibility(View.VISIBLE);
            } else if (orderStatus == 9) {
                distoryTimer();
                tvStatusTitle.setText(orderDetailBean.getMessage());
                mTvButton1.setVisibility(View.GONE);
                mTvButton2.setText("删除订单");
                mTvButton3.setText("再次购买");
            }
        } else if (refundStatus == 9) {
            distoryTimer();
            tvStatusTitle.setText(orderDetailBean.getMessage());
            mTvButton1.setVisibility(View.GONE);
            mTvButton2.setVisibility(View.GONE);
            mTvButton3.setText("再次购买");
            if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorMobile()) && EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperator())) {
                llDeliveryInfo.setVisibility(View.VISIBLE);
            }
        } else if (refundStatus == 10) {
            distoryTimer();
            tvStatusTitle.setText(orderDetailBean.getMessage());
            mTvButton1.setVisibility(View.GONE);
            mTvButton2.setVisibility(View.GONE);
            mTvButton3.setText("再次购买");
            if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorMobile()) && EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperator())) {
                llDeliveryInfo.setVisibility(View.VISIBLE);
            }
        } else if (refundStatus == 11) {
            distoryTimer();
            tvStatusTitle.setText(orderDetailBean.getMessage());
            mTvButton1.setVisibility(View.GONE);
            mTvButton2.setVisibility(View.VISIBLE);
            mTvButton2.setText("删除订单");
            mTvButton3.setText("再次购买");
            if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorMobile()) && EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperator())) {
                llDeliveryInfo.setVisibility(View.VISIBLE);
            }
        } else if (refundStatus == 20) {
            distoryTimer();

            tvStatusTitle.setText(orderDetailBean.getMessage());
            mTvButton1.setVisibility(View.GONE);
            mTvButton2.setVisibility(View.GONE);
            mTvButton3.setText("再次购买");

            if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorMobile()) && EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperator())) {
                llDeliveryInfo.setVisibility(View.VISIBLE);
            }
        } else if (refundStatus == 21) {
            distoryTimer();
            tvStatusTitle.setText(orderDetailBean.getMessage());
            mTvButton1.setVisibility(View.GONE);
            mTvButton2.setVisibility(View.VISIBLE);
            mTvButton2.setText("删除订单");
            mTvButton3.setText("再次购买");
            if (EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperatorMobile()) && EmptyUtils.isNotEmpty(orderDetailBean.getDeliveryOperator())) {
                llDeliveryInfo.setVisibility(View.VISIBLE);
            }
        }
        // These fields are shared by all statuses. The receiver line joins name and mobile with no
        // separator. Amounts get a "¥" prefix, and the coupon discount gets "-¥".
        tvReservationTime.setText(orderDetailBean.getEstimatedDeliveryTime());
        tvReceiptAdress.setText(orderDetailBean.getDeliveryAddress());
        tvReceiptUser.setText(orderDetailBean.getDeliveryName() + orderDetailBean.getDeliveryMobile());
        tvCommodityPrice.setText("¥" + orderDetailBean.getMemberPriceTotal());
        tvDeliveryFee.setText("¥" + orderDetailBean.getDeliveryFee());
        tvCouponPrice.setText("-¥" + orderDetailBean.getCouponDiscountFee());
        tvRealPrice.setText("¥" + orderDetailBean.getRealPayFee());
        tvOrderNumber.setText(orderDetailBean.getOrderNum());
        tvOrderTime.setText(orderDetailBean.getCreateTime());
        tvPayMethod.setText(orderDetailBean.getPayChannel());

        GlideUtils.load(this, ivStoreIcon, orderDetailBean.getStoreIcon(), new CropCircleTransformation(this));
        tvStoreName.setText(orderDetailBean.getStoreName());

        // With fewer than three items, all of them are shown, the more-link is hidden, and the
        // collapsed list becomes the bean's own list object. Otherwise the first two items go to
        // the collapsed list and the full list is kept for expanding.
        if (orderDetailBean.getItemVos().size() < 3) {
            mItemVosBeanList1 = orderDetailBean.getItemVos();
            mOrderStatusAdapter.setData(mItemVosBeanList1);

            llMoreCommodity.setVisibility(View.GONE);
        } else {
            mItemVosBeanList1.add(orderDetailBean.getItemVos().get(0));
            mItemVosBeanList1.add(orderDetailBean.getItemVos().get(1));
            mItemVosBeanList2 = orderDetailBean.getItemVos();
            mOrderStatusAdapter.setData(mItemVosBeanList1);

            llMoreCommodity.setVisibility(View.VISIBLE);
            // For example, with 7 items this gives 7 - 2 = 5, shown as "还有5件商品".
            mMoreNum = mItemVosBeanList2.size() - mItemVosBeanList1.size();
            tvMoreCommodity.setText("还有" + mMoreNum + "件商品");
        }
    }

    /**
     * The error status view replaces the content; hideStatusView in the success callback clears it
     * when a later reload succeeds.
     */
    @Override
    public void requestOrderDetailFailed(String errMsg) {
        showStatusErrorView(errMsg);
    }

    /**
     * Wraps every reason text in a CancelReason marked 0, then marks the first one 1, so the popup
     * opens with the first reason preselected.
     */
    @Override
    public void requestCancelReasonSuccess(CancelReasonBean cancelReasonBean) {
        cancelReasonList.clear();

        for (int i = 0; i < cancelReasonBean.getTypeList().size(); i++) {
            cancelReasonList.add(new CancelReason(cancelReasonBean.getTypeList().get(i), 0));
        }
        cancelReasonList.get(0).setIsSelected(1);
    }

    @Override
    public void requestCancelReasonFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * The countdown is stopped before reloading, so its onFinish cannot fire for an order already
     * cancelled. RefreshOrderChild is posted for other subscribers.
     */
    @Override
    public void requestCancelOrderSuccess(NullData nullData) {//取消订单成功

        BigToastUtil.showSuccess(this, "您的订单已取消");

        distoryTimer();
        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);

        EventBus.getDefault().post(new RefreshOrderChild());
    }

    @Override
    public void requestCancelOrderFailed(String errMsg) {
        BigToastUtil.showFailed(this, "取消失败" + errMsg);
    }

    @Override
    public void requestDeliveryTimeSuccess(DeliveryTimeBean deliveryTimeBean) {
        mDeliveryTimeBean = deliveryTimeBean;
    }

    @Override
    public void requestDeliveryTimeFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * A successful change reloads the detail so the new estimated delivery time appears.
     */
    @Override
    public void requestChangeDeliveryTimeSuccess(NullData nullData) {//修改送达时间成功
        BigToastUtil.showSuccess(this, "送达时间修改成功");
        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);
    }

    @Override
    public void requestChangeDeliveryTimeFailed(String errMsg) {
        BigToastUtil.showFailed(this, "修改失败,请重试!");
    }

    @Override
    public void requestReminderOrderSuccess(NullData nullData) {
        showToast("催单成功,请耐心等待");
    }

    @Override
    public void requestReminderOrderFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * DeletedOrder is posted before finish, so subscribers learn of the deletion as this screen
     * closes.
     */
    @Override
    public void requestDeleteOrderSuccess(NullData nullData) {
        BigToastUtil.showSuccess(this, "订单已删除");

        EventBus.getDefault().post(new DeletedOrder());

        finish();
    }

    @Override
    public void requestDeleteOrderFailed(String errMsg) {
        BigToastUtil.showFailed(this, "订单删除失败" + errMsg);
    }


    /**
     * Routes on the method string the presenter echoes back, "alipay" or "wechat"; any other value
     * does nothing.
     */
    @Override
    public void requestRepayOrderSuccess(PayOrderBean payOrderBean, String payMethod) {
        if (payMethod.equals("alipay")) {//支付宝调起
            aliPay(payOrderBean);
        } else if (payMethod.equals("wechat")) {//微信调起
            wechatPay(this, payOrderBean);
        }
    }

    @Override
    public void requestRepayOrderFailed(String errMsg) {
        showToast(errMsg);
    }

    //支付宝支付
    private void aliPay(PayOrderBean payOrderBean) {
        //获取支付宝支付信息
        final String orderInfo = payOrderBean.getSign();

        // The order's sign string goes unchanged to Alipay's payV2. Its result map is sent to
        // mHandler tagged SDK_PAY_FLAG, so handling happens on the handler's thread rather than
        // the payment thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field, it binds to the looper of the thread constructing the activity, which is
     * the main thread. Alipay results arrive here, so UI updates and reloads can run directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e("支付成功" + payResult.getMemo());
                        // On success the countdown stops and the detail reloads, so the paid
                        // status replaces the repay layout.
                        distoryTimer();
                        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);
                        BigToastUtil.showSuccess(OrderDetailActivity.this, "支付成功!");
                    } else {
                        // Any other result status only shows a failure toast and logs the memo;
                        // the order view is left as it was.
                        LogUtils.e("支付失败" + payResult.getMemo());
                        BigToastUtil.showFailed(OrderDetailActivity.this, "支付失败!");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //微信支付
    public static void wechatPay(Activity activity, PayOrderBean payOrderBean) {
        // Reads the payment fields from the sign string as JSON. A malformed string or a missing
        // key throws JSONException, which is only printed, so no request is sent. Results are not
        // handled here; a WechatPaySuccess event, when posted, triggers the reload in
        // wechatPaySuccess.
        try {
            JSONObject json = new JSONObject(payOrderBean.getSign());
            if (null != activity) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, json.getString("appid"));
                // When WeChat is not installed, only a toast is shown and nothing is registered or
                // sent.
                if (!(wxapi.isWXAppInstalled())) {
                    Toast.makeText(activity, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    PayReq request = new PayReq();
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");

                    // The app id is registered with the WeChat API before the request is sent.
                    wxapi.registerApp(json.getString("appid"));
                    wxapi.sendReq(request);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stored for the repay popup, replacing the initial empty list; mDefPayMethod stays null until
     * this reply arrives.
     */
    @Override
    public void requestPayMethodSuccess(PayMethodBean payMethodBean) {
        mPayMethods = payMethodBean.getPayMethods();
        mDefPayMethod = payMethodBean.getDefPayMethod();
    }

    @Override
    public void requestPayMethodFailed(String errMsg) {
        showToast(errMsg);
    }

    /**
     * Rebuy success posts RefreshShopCar and ReBuyProdSuccess for other subscribers; this screen's
     * order itself is unchanged, so there is no reload.
     */
    @Override
    public void requestReBuyProdSuccess(NullData nullData) {
        hideLoadingView();
        BigToastUtil.showSuccess(this, "已将商品添加至购物车!");
        EventBus.getDefault().post(new RefreshShopCar());
        EventBus.getDefault().post(new ReBuyProdSuccess());
    }

    @Override
    public void requestReBuyProdFailed(String errMsg) {
        hideLoadingView();
        BigToastUtil.showFailed(this, "添加失败" + errMsg);
    }

    /**
     * Uses the text-only setText of android.content.ClipboardManager with the trimmed order
     * number.
     */
    public void copyToClipboard(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text); // 复制
    }

    /**
     * Builds a fresh pay-method popup from the stored methods and default each time it opens.
     * Confirming sends the repay request with the chosen method, and both confirming and
     * dismissing clear the field. The reply arrives in requestRepayOrderSuccess.
     */
    @SuppressLint("WrongConstant")
    private void showRePayDialog() {
        mPayMethodPopupWindow = new PayMethodPopupWindow(this, mPayMethods, mDefPayMethod).setOnPayMethodPopupClickListener(new PayMethodPopupWindow.OnPayMethodPopupClickListener() {
            @Override
            public void onPositiveClick(String payMethod) {

                presenter.requestRepayOrder("order.repay", payMethod, mOrderId);

                mPayMethodPopupWindow.dismiss();
                mPayMethodPopupWindow = null;
            }

            @Override
            public void onDissListener() {
                mPayMethodPopupWindow.dismiss();
                mPayMethodPopupWindow = null;
            }
        });
        mPayMethodPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPayMethodPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPayMethodPopupWindow.show(rootView);
    }

    /**
     * The popup always closes on confirm, but the cancel request is sent only when the last detail
     * reply set mCancelType to 1. With any other value, confirming does nothing else.
     */
    @SuppressLint("WrongConstant")
    private void showCancelOrderDialog(String orderId) {
        mCancelOrderPopupWindow = new CancelOrderPopupWindow(this, cancelReasonList).setOnCancelItemClickListener(new CancelOrderPopupWindow.onCancelItemClickListener() {
            @Override
            public void onPositiveClick(String reason) {
                mCancelOrderPopupWindow.dismiss();
                mCancelOrderPopupWindow = null;

                if (mCancelType == 1) {
                    presenter.requestCancelOrder("soy.order.cancel", reason, orderId);
                }
            }

            @Override
            public void onDissListener() {
                mCancelOrderPopupWindow.dismiss();
                mCancelOrderPopupWindow = null;
            }
        });
        mCancelOrderPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mCancelOrderPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCancelOrderPopupWindow.show(rootView);
    }

    /**
     * Converts the chosen day label to a code, "0" for "今天" and "1" for anything else, and sends
     * the slot key as the hours value. Unlike the other popups, this field is not cleared on
     * dismiss; the click handler clears it before reopening.
     */
    @SuppressLint("WrongConstant")
    private void showSelectTimeDialg(String orderId) {
        mTimeSelectPopupWindow = new TimeSelectPopupWindow(this, mDeliveryTimeBean).setDialogClickListener(new TimeSelectPopupWindow.onDialogClickListener() {
            @Override
            public void onPositiveClick(SelectTimeBean selectTimeBean) {
                mSelectTimeBean = selectTimeBean;

                String day;
                if (mSelectTimeBean.getDay().equals("今天")) {
                    day = "0";
                } else {
                    day = "1";
                }
                String hours = mSelectTimeBean.getKey();

                presenter.requestChangeDeliveryTime("soy.order.updateDeliveryTime", day, hours, orderId);
                mTimeSelectPopupWindow.dismiss();
            }

            @Override
            public void onDissListener() {
                mTimeSelectPopupWindow.dismiss();
            }
        });
        mTimeSelectPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mTimeSelectPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTimeSelectPopupWindow.show(rootView);
    }

    /**
     * Builds the delete confirmation. Confirming sends the delete request and closes the dialog;
     * the result goes to requestDeleteOrderSuccess or requestDeleteOrderFailed.
     */
    private void showDeletDialog(String orderId) {
        String message = "删除此订单吗?";
        deleteOrderDialog = new IosDialog.DialogBuilder(this)
                .setText(message)
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        presenter.requestDeleteOrder("soy.order.deleted.app", orderId);
                        deleteOrderDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        deleteOrderDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Splits milliseconds into whole minutes and seconds and pads each with a zero below 10.
     * Minutes are not wrapped into hours, so 754000 gives "12:34" and 3725000 gives "62:05".
     * Fractions of a second are dropped, so 1999 gives "00:01".
     */
    public String formatTime(long millisecond) {
        int minute = (int) ((millisecond / 1000) / 60);
        int second = (int) (millisecond / 1000 % 60);
        if (minute < 10) {//分钟小于10
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {//分钟大于等于10
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }

    /**
     * Does nothing when no timer exists, so every status branch can call it unconditionally.
     * Clearing the field means a later call does not cancel the same timer again.
     */
    public void distoryTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    //判断是否开启了消息通知
    private boolean isNotificationEnabled(Context context) {
        // Any exception from the check is printed and counts as disabled, which shows the tip.
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOpened;
    }

    //设置打开通知栏
    private void gotoSetNotification() {
        // Opens this app's notification settings, choosing the intent form by API level. The
        // new-task flag is set on every form.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // 8.0及以上
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // 5.0及以上
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 5.0以下
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // On the oldest path the intent opens the app's details screen, addressed by a package
            // URI built from this app's package name.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Builds the call confirmation. Confirming opens the dialer with "tel:" followed by the
     * number, and the user still places the call from there.
     */
    private void callPhone(final String phone) {
        mCallPhoneDialog = new IosDialog.DialogBuilder(this)
                .setText("确定打电话给配送员吗？")
                .setCancelText("取消")
                .setAsureText("确定")
                .addListener(new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mCallPhoneDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                        mCallPhoneDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * The three subscribers run on the main thread and each reloads the detail; only the WeChat
     * one stops the countdown first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evalutionSuccess(EvalutionSuccess evalutionSuccess) {
        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backOrderSuccess(BackOrderSuccess backOrderSuccess) {
        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WechatPaySuccess wechatPaySuccess) {
        distoryTimer();
        presenter.requestOrderDetail("soy.order.detail.app", mOrderId);
    }

    /**
     * Registering here and unregistering in onDestroy lets the subscribers receive events for the
     * whole life of the screen, including while it is in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the countdown here keeps its onFinish from posting OrderAutoCancel or reloading
        // after the screen is gone.
        distoryTimer();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Rechecks on every resume, so returning from the settings screen opened by
        // gotoSetNotification updates the tip.
        super.onResume();
        if (!isNotificationEnabled(this)) {
            llOpenMessageTip.setVisibility(View.VISIBLE);
        } else {
            llOpenMessageTip.setVisibility(View.GONE);
        }
    }

    /**
     * Shown before add-to-cart and rebuy requests, and hidden by their success and failure
     * callbacks.
     */
    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }
}
