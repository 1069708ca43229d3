/*
 * Shows one order-type tab of the user's order list and turns each row's buttons into order
 * actions: cancel, refund, delete, reorder, remind, change delivery time, review and repay. The
 * presenter is asked for paged orders and for cancel reasons, delivery slots and pay methods, and
 * it answers through the request…Success/Failed callbacks here. Alipay repays run on a worker
 * thread and return through mHandler, while WeChat repays are handed to the WeChat SDK. Outside
 * changes arrive as EventBus events, and most of them end in a refresh of the list. A 24-hour
 * CountDownTimer redraws the list once a second after each successful load.
 */
package com.tormetor.fresh.ui.mine.myorder.orderchild;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.CancelReason;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderListBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.bean.SelectTimeBean;
import com.tormetor.fresh.event.BackOrderSuccess;
import com.tormetor.fresh.event.DeletedOrder;
import com.tormetor.fresh.event.EvalutionSuccess;
import com.tormetor.fresh.event.OrderAutoCancel;
import com.tormetor.fresh.event.ReBuyProdSuccess;
import com.tormetor.fresh.event.ReceivePush;
import com.tormetor.fresh.event.RefreshOrderChild;
import com.tormetor.fresh.event.RefreshShopCar;
import com.tormetor.fresh.event.WechatPaySuccess;
import com.tormetor.fresh.ui.mine.myorder.CancelOrderPopupWindow;
import com.tormetor.fresh.ui.mine.myorder.PayMethodPopupWindow;
import com.tormetor.fresh.ui.mine.myorder.evaluation.EvaluationFragment;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.OrderDetailActivity;
import com.tormetor.fresh.ui.mine.myorder.requestrefund.RequestRefundFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.PayResult;
import com.tormetor.fresh.ui.shopcar.fillorder.timeselect.TimeSelectPopupWindow;
import com.tormetor.fresh.utils.BigToastUtil;
import com.tormetor.fresh.widget.IosDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderChildFragment extends BaseMvpFragment<OrderChildPresenter> implements
        OrderChildContract.View, OrderChildAdapter.OnOrderItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.rv_orderlist)
    RefreshLayout rvOrderlist;
    /**
     * Set in onCreateView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    private OrderChildAdapter mOrderChildAdapter;
    /**
     * CURRENT and TOTAL_PAGE hold the paging state of this OrderChildFragment instance.
     */
    private int CURRENT = 1;
    private int TOTAL_PAGE = 0;
    /**
     * Page size sent with every order-list request, and also the count that
     * requestOrderListSuccess treats as a full page.
     */
    private static final int LIMIT = 10;
    /**
     * Read from the "orderType" argument in handleBundle and sent with every order-list request,
     * so each instance lists one order type.
     */
    private int mOrderType;
    /**
     * SystemClock.elapsedRealtime() taken when a page arrives, passed to the adapter as the base
     * for the ticking display.
     */
    private long mServerReturnTime;
    /**
     * Filled by requestPayMethodSuccess. Until that answer comes back, a repay popup gets this
     * empty list and a null default method.
     */
    private List<String> mPayMethods = new ArrayList<>();
    private PayMethodPopupWindow mPayMethodPopupWindow;
    private String mDefPayMethod;
    private PayOrderBean mPayOrderBean;
    /**
     * Message.what tag that lets mHandler recognise Alipay results posted from the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String mOrderId;
    /**
     * Rebuilt on each successful list load and cancelled first, so only one timer ticks at a time.
     * It is also cancelled in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    private CancelOrderPopupWindow mCancelOrderPopupWindow;
    /**
     * Cleared and refilled by requestCancelReasonSuccess, with the first reason marked selected.
     * The same list object is handed to each CancelOrderPopupWindow.
     */
    private List<CancelReason> cancelReasonList = new ArrayList<>();
    private TimeSelectPopupWindow mTimeSelectPopupWindow;
    /**
     * Slots from requestDeliveryTimeSuccess that feed TimeSelectPopupWindow. It stays null if that
     * request failed or has not yet returned.
     */
    private DeliveryTimeBean mDeliveryTimeBean;
    private SelectTimeBean mSelectTimeBean;
    private IosDialog deleteOrderDialog;

    /**
     * Use this factory so that handleBundle finds the "orderType" key. A fragment built without it
     * gets the error toast and a pop.
     */
    public static OrderChildFragment newInstance(int orderType) {
        OrderChildFragment fragment = new OrderChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A missing key shows a toast and pops the fragment. mOrderType is still read afterwards, and
     * getInt returns 0 for an absent key.
     */
    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        if (!bundle.containsKey("orderType")) {
            showToast("数据有误");
            FragmentUtils.popFragment(getFragmentManager());
        }
        mOrderType = bundle.getInt("orderType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_child;
    }

    /**
     * The list header is hidden and swipe-back turned off. The refresh layout is wired to this
     * fragment for refresh and load-more. The three lookups at the end fill cancelReasonList,
     * mDeliveryTimeBean and the pay-method fields that the popups need later.
     */
    @Override
    public void initView(View view) {
        mHeaderView.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        mOrderChildAdapter = new OrderChildAdapter(mActivity);
        mOrderChildAdapter.setOnOrderItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvOrderlist.init(true, layoutManager, mOrderChildAdapter);
        rvOrderlist.getRecyclerView().setHasFixedSize(true);
        rvOrderlist.setOnRefreshLoadMoreListener(this);
        // The refreshing state set here is what requestOrderListSuccess uses to tell a reload,
        // which replaces the data, from a page append.
        rvOrderlist.autoRefresh();
        mPresenter.requestCancelReason("soy.oreder.orderCancelAndBackType",1);
        mPresenter.requestDeliveryTime("soy.delivery.list.app");
        mPresenter.requestPayMethod("app.payMethod");
    }

    /**
     * position indexes the adapter's current data list, so the order id comes from the row that
     * was tapped.
     */
    @Override
    public void onOrderItemClick(View view, int position) {
        String orderId = mOrderChildAdapter.getData().get(position).getId();
        OrderDetailActivity.startOrderDetailActivity(mActivity, orderId);
    }


    /**
     * The trimmed button label, not a field of the order, picks the action: the cancel popup, the
     * refund page pushed on the parent fragment's manager, or the delete confirmation. A label
     * that matches none of them does nothing.
     */
    @Override
    public void onTvButton1Click(TextView view, int position) {
        String orderId = mOrderChildAdapter.getData().get(position).getId();
        // Passed through to showCancelOrderDialog, where only type 1 sends the cancel request.
        int cacelType = mOrderChildAdapter.getData().get(position).getCancelType();
        if (mCancelOrderPopupWindow != null) {
            mCancelOrderPopupWindow = null;
        }
        String buttomText = view.getText().toString().trim();
        if (buttomText.equals("取消订单")) {
            showCancelOrderDialog(orderId, cacelType);
        } else if (buttomText.equals("申请退款")) {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), RequestRefundFragment.newInstance(orderId), BaseActivity.FCID);
        } else if (buttomText.equals("删除订单")) {
            showDeletDialog(orderId, position);
        }
    }



    /**
     * The label picks between five actions: change delivery time, remind, delete, rebuy, or view
     * review. Rebuy sends the store id saved under "storeId", or "" if none was saved.
     */
    @Override
    public void onTvButton2Click(TextView view, int position) {
        String orderId = mOrderChildAdapter.getData().get(position).getId();
        String buttomText2 = view.getText().toString().trim();
        if (mTimeSelectPopupWindow != null) {
            mTimeSelectPopupWindow = null;
        }
        if (buttomText2.equals("修改送达时间")) {
            showSelectTimeDialg(orderId);
        } else if (buttomText2.equals("催单")) {
            mPresenter.requestReminderOrder("soy.order.reminder", orderId);
        } else if (buttomText2.equals("删除订单")) {
            showDeletDialog(orderId, position);
        }else if (buttomText2.equals("再次购买")) {
            mPresenter.requestReBuyProd("app.order.rebuy", orderId,App.getString("storeId",""));
        }else if (buttomText2.equals("查看评价")) {
            FragmentUtils.addFragment(getParentFragment().getFragmentManager(), EvaluationFragment.newInstance(orderId), BaseActivity.FCID);
        }
    }

    /**
     * The label picks between rebuy, the repay popup, and the evaluation page on the parent
     * fragment's manager.
     */
    @Override
    public void onTvButton3Click(TextView view, int position) {
        String orderId = mOrderChildAdapter.getData().get(position).getId();
        if (mPayMethodPopupWindow != null) {
            mPayMethodPopupWindow = null;
        }
        String buttomText3 = view.getText().toString().trim();
        if (buttomText3.equals("再次购买")) {
            mPresenter.requestReBuyProd("app.order.rebuy", orderId,App.getString("storeId",""));
        } else if (buttomText3.equals("重新支付")) {
            showRePayDialog(orderId);
        }else if (buttomText3.equals("评价")) {
                FragmentUtils.addFragment(getParentFragment().getFragmentManager(), EvaluationFragment.newInstance(orderId), BaseActivity.FCID);
        }
    }


    /**
     * A refresh always restarts at page 1. CURRENT is reset here, before the request is sent.
     */
    @Override
    public void onRefresh() {
        CURRENT = 1;
        if (mPresenter != null) {
            mPresenter.requestOrderList("soy.order.list.app", CURRENT, LIMIT, mOrderType);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more stops once CURRENT has reached TOTAL_PAGE. For example, with CURRENT 1
        // and TOTAL_PAGE 2 it still requests page 2.
        if (CURRENT >= TOTAL_PAGE) {
            rvOrderlist.setLoadMoreComplete(false);
            return;
        }
        if (mPresenter != null) {
            // The next page is requested without changing CURRENT. CURRENT only moves forward in
            // requestOrderListSuccess when that page actually arrives, so a failed load-more asks
            // for the same page again.
            mPresenter.requestOrderList("soy.order.list.app", CURRENT + 1, LIMIT, mOrderType);
        }
    }

    /**
     * 获取订单列表成功
     */
    @Override
    public void requestOrderListSuccess(OrderListBean orderListBean) {
        // A refresh replaces the adapter data and an append adds to it. In both cases the tick
        // timer is restarted, and the page count and completion flag are updated from the
        // response.
        rvOrderlist.hideStatusView();
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        // Lasts 24 h (86,400,000 ms) with a 1,000 ms tick. Each tick redraws every row so that
        // time-based text keeps moving.
        mCountDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mOrderChildAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
        // This is taken after the timer starts, so the adapter's base time matches the moment the
        // data arrived.
        mServerReturnTime = SystemClock.elapsedRealtime();
        mOrderChildAdapter.notifyDataChanged(mServerReturnTime);
        if (rvOrderlist.isRefreshing()) {
            mOrderChildAdapter.setData(orderListBean.getList());
            // The empty view appears only when both the adapter and the response have no orders. A
            // refresh that returns a null or empty list therefore shows it.
            if (EmptyUtils.isEmpty(mOrderChildAdapter.getData())&&EmptyUtils.isEmpty(orderListBean.getList())) {
                rvOrderlist.showOrderEmptyView();
            }
        } else {
            // Only appends advance the page counter. For example, CURRENT 1 plus a loaded page 2
            // gives CURRENT 2, and onLoadMore then compares 2 against TOTAL_PAGE.
            CURRENT++;
            mOrderChildAdapter.addData(orderListBean.getList());
        }
        // TOTAL_PAGE comes from getPageSize() and is the bound that onLoadMore checks.
        TOTAL_PAGE = orderListBean.getPageSize();
        // true only when exactly LIMIT rows came back. For example, 10 orders gives true, while 7
        // orders or a null list gives false.
        rvOrderlist.setComplete(orderListBean.getList() != null && orderListBean.getList().size() == LIMIT);

    }

    @Override
    public void requestOrderListFailed(String errMsg) {
        // With nothing loaded yet, a failure shows the empty view. Otherwise the rows already
        // shown stay, and setComplete(true) ends the loading state.
        if (EmptyUtils.isEmpty(mOrderChildAdapter.getData())) {
            rvOrderlist.showOrderEmptyView();
        } else {
            rvOrderlist.setComplete(true);
        }
    }


    /**
     * 获取取消订单原因成功
     */
    @Override
    public void requestCancelReasonSuccess(CancelReasonBean cancelReasonBean) {
        // The list is cleared before refilling so that a repeated response does not duplicate
        // reasons. Every reason starts unselected (0).
        cancelReasonList.clear();
        for (int i = 0; i < cancelReasonBean.getTypeList().size(); i++) {
            cancelReasonList.add(new CancelReason(cancelReasonBean.getTypeList().get(i), 0));
        }
        // The first reason becomes selected (1), so the popup opens with one reason chosen. An
        // empty type list leaves nothing selected.
        if (!cancelReasonList.isEmpty()) {
            cancelReasonList.get(0).setIsSelected(1);
        }
    }

    @Override
    public void requestCancelReasonFailed(String errMsg) {
        // When the error text equals exactly this message, the same cancel-reason request is sent
        // again with the same arguments. Any other message is only toasted.
        if (errMsg.equals("签名无效")) {
            mPresenter.requestCancelReason("soy.oreder.orderCancelAndBackType",1);
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void requestCancelOrderSuccess(NullData nullData) {
        BigToastUtil.showSuccess(mActivity, "您的订单已取消");
        // A RefreshOrderChild event is posted instead of refreshing directly, so every registered
        // instance of this fragment reloads, including this one.
        EventBus.getDefault().post(new RefreshOrderChild());
    }

    @Override
    public void requestCancelOrderFailed(String errMsg) {
        BigToastUtil.showFailed(mActivity, "取消失败,请重试!");
    }

    @Override
    public void requestDeliveryTimeSuccess(DeliveryTimeBean deliveryTimeBean) {
        mDeliveryTimeBean = deliveryTimeBean;
    }

    @Override
    public void requestDeliveryTimeFailed(String errMsg) {
        showToast(errMsg);
    }


    @Override
    public void requestChangeDeliveryTimeSuccess(NullData nullData) {
        BigToastUtil.showSuccess(mActivity, "送达时间修改成功");
    }

    @Override
    public void requestChangeDeliveryTimeFailed(String errMsg) {
        BigToastUtil.showFailed(mActivity, "修改失败,请重试!");
    }

    @Override
    public void requestReminderOrderSuccess(NullData nullData) {
        showToast("催单成功,请耐心等待");
    }

    @Override
    public void requestReminderOrderFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestDeleteOrderSuccess(NullData nullData, int position) {
        BigToastUtil.showSuccess(mActivity, "订单已删除");
        // The whole list reloads from page 1 rather than removing the row at position.
        rvOrderlist.autoRefresh();
    }

    @Override
    public void requestDeleteOrderFailed(String errMsg) {
        BigToastUtil.showFailed(mActivity, "订单删除失败"+errMsg);
    }

    @Override
    public void requestRepayOrderSuccess(PayOrderBean payOrderBean, String payMethod) {
        // The method string chooses the payment SDK. Any value other than "alipay" or "wechat" is
        // ignored.
        if (payMethod.equals("alipay")) {
            aliPay(payOrderBean);
        } else if (payMethod.equals("wechat")) {
            wechatPay(mActivity, payOrderBean);
        }
    }

    @Override
    public void requestRepayOrderFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestPayMethodSuccess(PayMethodBean payMethodBean) {
        mPayMethods = payMethodBean.getPayMethods();
        mDefPayMethod = payMethodBean.getDefPayMethod();
    }

    @Override
    public void requestPayMethodFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestReBuyProdSuccess(NullData nullData) {
        BigToastUtil.showSuccess(mActivity, "已将商品添加至购物车!");
        // The cart is told to reload, and a ReBuyProdSuccess event is sent out for any other
        // subscribers.
        EventBus.getDefault().post(new RefreshShopCar());
        EventBus.getDefault().post(new ReBuyProdSuccess());
    }


    @Override
    public void requestReBuyProdFailed(String errMsg) {
        BigToastUtil.showFailed(mActivity, "添加失败"+errMsg);
    }


    /**
     * payV2 blocks, so it runs on a new Thread. Its result map is wrapped in a Message tagged
     * SDK_PAY_FLAG and sent to mHandler, which runs on the thread that created the handler.
     */
    private void aliPay(PayOrderBean payOrderBean) {
        mPayOrderBean = payOrderBean;
        final String orderInfo = payOrderBean.getSign(); // 订单信息
        mOrderId = payOrderBean.getOrderId();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask is given mActivity. The flag true passed to payV2 asks the Alipay SDK to
                // show its loading UI.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付，结果通过 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment. Messages with any other what value are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtils.e("支付成功" + payResult.getMemo());
                        // Checked because ButterKnife's unbind in onDestroyView nulls bound views,
                        // and the payment result can arrive after that.
                        if (rvOrderlist != null) {
                            rvOrderlist.autoRefresh();
                        }
                        BigToastUtil.showSuccess(mActivity, "支付成功!");
                    } else {
                        LogUtils.e("支付失败" + payResult.getMemo());
                        BigToastUtil.showFailed(mActivity, "支付失败!");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Static and driven only by its arguments, so other screens can call it. bean.getSign() must
     * be a JSON object carrying appid, partnerid, prepayid, noncestr, timestamp, package and sign.
     */
    public static void wechatPay(Activity activity, PayOrderBean bean) {
        JSONObject json = null;
        try {
            // If the sign is not valid JSON, or any key is missing, the JSONException is caught
            // and printed. In that case no request is sent.
            json = new JSONObject(bean.getSign());
            if (activity != null) {
                // A null activity skips everything. If WeChat is missing, a toast is shown instead
                // of a pay request.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, json.getString("appid"));
                if (!msgApi.isWXAppInstalled()) {
                    Toast.makeText(activity, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    PayReq request = new PayReq(); //调起微信APP的对象
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");//商户号
                    request.prepayId = json.getString("prepayid");;
                    request.nonceStr = json.getString("noncestr");;//随机字符串
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");
                    // 将该app注册到微信
                    msgApi.registerApp(json.getString("appid"));
                    // The outcome of the payment does not come back here. This fragment only
                    // learns of it through the WechatPaySuccess event handled further down.
                    msgApi.sendReq(request); //请求调取微信
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @SuppressLint("WrongConstant")
    private void showRePayDialog(String orderId) {
        // The popup is built with the pay methods known right now. Confirming sends the repay
        // request for orderId and closes the popup, and requestRepayOrderSuccess then picks the
        // SDK.
        mPayMethodPopupWindow = new PayMethodPopupWindow(mActivity, mPayMethods, mDefPayMethod)
                .setOnPayMethodPopupClickListener(new PayMethodPopupWindow.OnPayMethodPopupClickListener() {
                    @Override
                    public void onPositiveClick(String payMethod) {
                        // payMethod is passed through the presenter and comes back in
                        // requestRepayOrderSuccess, which branches on it.
                        mPresenter.requestRepayOrder("order.repay", payMethod, orderId);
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
        mPayMethodPopupWindow.show(findView(R.id.ll_rootView));
    }

    @SuppressLint("WrongConstant")
    private void showCancelOrderDialog(String orderId, int cacelType) {
        mCancelOrderPopupWindow = new CancelOrderPopupWindow(mActivity, cancelReasonList).
                setOnCancelItemClickListener(new CancelOrderPopupWindow.onCancelItemClickListener() {
                    @Override
                    public void onPositiveClick(String reason) {
                        mCancelOrderPopupWindow.dismiss();
                        mCancelOrderPopupWindow = null;
                        // For any cancelType other than 1, confirming only closes the popup and
                        // sends no request.
                        if (cacelType == 1) {
                            mPresenter.requestCancelOrder("soy.order.cancel", reason, orderId);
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
        mCancelOrderPopupWindow.show(findView(R.id.ll_rootView));
    }


    @SuppressLint("WrongConstant")
    private void showSelectTimeDialg(String orderId) {
        // Dismissing here does not clear mTimeSelectPopupWindow. onTvButton2Click sets it to null
        // before the next popup is built.
        mTimeSelectPopupWindow = new TimeSelectPopupWindow(mActivity, mDeliveryTimeBean).setDialogClickListener(
                new TimeSelectPopupWindow.onDialogClickListener() {
                    @Override
                    public void onPositiveClick(SelectTimeBean selectTimeBean) {
                        mSelectTimeBean = selectTimeBean;
                        String day;
                        // Only the exact label "今天" maps to day "0", and every other label maps to
                        // "1". For example, a pick of ("今天", key "14") sends day "0" and hours
                        // "14".
                        if (mSelectTimeBean.getDay().equals("今天")) {
                            day = "0";
                        } else {
                            day = "1";
                        }
                        String hours = mSelectTimeBean.getKey();
                        mPresenter.requestChangeDeliveryTime("soy.order.updateDeliveryTime", day, hours, orderId);
                        mTimeSelectPopupWindow.dismiss();
                    }

                    @Override
                    public void onDissListener() {
                        mTimeSelectPopupWindow.dismiss();
                    }
                });
        mTimeSelectPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mTimeSelectPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTimeSelectPopupWindow.show(findView(R.id.ll_rootView));
    }

    /**
     * The confirm button sends the delete request with orderId and position, and the reply arrives
     * in requestDeleteOrderSuccess or requestDeleteOrderFailed. Either button closes the dialog.
     */
    private void showDeletDialog(String orderId, int position) {
        String message = "确定删除此订单吗?";
        deleteOrderDialog = new IosDialog.DialogBuilder(mActivity).
                setText(message).setCancelText("取消").setAsureText("确定").addListener(
                new IosDialog.OnButtonClickListener() {
                    @Override
                    public void onAsureClick() {
                        mPresenter.requestDeleteOrder("soy.order.deleted.app", orderId,position);
                        deleteOrderDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        deleteOrderDialog.dismiss();
                    }
                }).create();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view, so rvOrderlist is usable by the
        // time initView runs.
        unbinder = ButterKnife.bind(this, rootView);
        // Registering here pairs with unregistering in onDestroyView, so events only reach a
        // fragment whose view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind, because its onTick would otherwise keep redrawing
        // an adapter whose view is gone.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        unbinder.unbind();
    }

    /**
     * DeletedOrder, EvalutionSuccess, BackOrderSuccess and RefreshOrderChild are all handled on
     * the main thread by reloading the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOrder(DeletedOrder deletedOrder) {
        rvOrderlist.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evalutionSuccess(EvalutionSuccess evalutionSuccess) {
        rvOrderlist.autoRefresh();
    }


    /**
     * Events are re-posted as RefreshOrderChild so that every registered instance reloads, not
     * just the one that received the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderAutoCancel(OrderAutoCancel orderAutoCancel) {
        EventBus.getDefault().post(new RefreshOrderChild());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backOrderSuccess(BackOrderSuccess backOrderSuccess) {
        rvOrderlist.autoRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderChild(RefreshOrderChild refreshOrderChild) {
        rvOrderlist.autoRefresh();
    }


    /**
     * The WeChat payment outcome reaches this fragment only through this event, which reloads all
     * order tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WechatPaySuccess wechatPaySuccess) {
        EventBus.getDefault().post(new RefreshOrderChild());
    }

    /**
     * A received push is treated as a possible order change and triggers the same reload for all
     * tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePush(ReceivePush receivePush) {
        EventBus.getDefault().post(new RefreshOrderChild());
    }

}
