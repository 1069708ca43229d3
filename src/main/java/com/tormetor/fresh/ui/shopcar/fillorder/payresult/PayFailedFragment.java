/*
 * Shows the payment-failed page for one order and lets the user retry the payment. When the view
 * is set up, it asks the presenter for the payment methods and stores them. Tapping re-pay opens a
 * popup built from those methods, and the chosen method is sent with the order id to the
 * presenter. The returned signed order goes either to the Alipay SDK on a background thread, whose
 * result returns through a Handler, or to the WeChat SDK, whose outcome arrives later as EventBus
 * events. Success replaces this page with PayResultFragment, and failure shows a toast.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.payresult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.event.OrderAutoCancel;
import com.tormetor.fresh.event.WechatPayFailed;
import com.tormetor.fresh.event.WechatPaySuccess;
import com.tormetor.fresh.ui.mine.myorder.PayMethodPopupWindow;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.OrderDetailActivity;
import com.tormetor.fresh.ui.shopcar.fillorder.PayResult;
import com.tormetor.fresh.utils.BigToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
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

public class PayFailedFragment extends BaseMvpFragment<PayFailedPresenter> implements PayFailedContract.View {

    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    @BindView(R.id.tv_repay)
    TextView tvRepay;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Read from the "orderId" argument in handleBundle and used for order detail, re-pay and the
     * result page.
     */
    private String mOrderId;
    private PayMethodPopupWindow mPayMethodPopupWindow;
    Unbinder unbinder;
    /**
     * Starts empty and is replaced in requestPayMethodSuccess; if re-pay is tapped before that
     * reply arrives, the popup gets this empty list and a null default.
     */
    private List<String> mPayMethods = new ArrayList<>();
    private String mDefPayMethod;

    /**
     * Stores the id under the "orderId" key, which handleBundle reads back.
     */
    public static PayFailedFragment newInstance(String orderId) {
        PayFailedFragment fragment = new PayFailedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mOrderId = bundle.getString("orderId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_failed;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("支付失败");
        // Methods are requested once per view setup, and the request is skipped when no presenter
        // exists; the popup uses whatever has arrived by the time re-pay is tapped.
        if (mPresenter != null) {
            mPresenter.requestPayMethod("app.payMethod");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView limits the WeChat and auto-cancel
        // handlers to this fragment's view lifetime.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.tv_look_order, R.id.tv_repay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_order:
                OrderDetailActivity.startOrderDetailActivity(mActivity, mOrderId);
                // The detail activity is launched first, and this page is popped 800 ms later
                // rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentUtils.popFragment(getFragmentManager());
                    }
                }, 800);
                break;
            case R.id.tv_repay:
                if (mPayMethodPopupWindow != null) {
                    mPayMethodPopupWindow = null;
                }
                // Each tap builds a fresh popup from the current method list and default.
                showRePayDialog();
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void showRePayDialog() {
        // Confirming sends the chosen method with mOrderId to the presenter, and both listener
        // paths dismiss the popup and drop the reference so the next tap starts clean.
        mPayMethodPopupWindow = new PayMethodPopupWindow(mActivity, mPayMethods, mDefPayMethod).setOnPayMethodPopupClickListener(new PayMethodPopupWindow.OnPayMethodPopupClickListener() {
            @Override
            public void onPositiveClick(String payMethod) {
                mPresenter.requestRepayOrder("order.repay", payMethod, mOrderId);
                mPayMethodPopupWindow.dismiss();
                mPayMethodPopupWindow = null;
            }

            @Override
            public void onDissListener() {
                mPayMethodPopupWindow.dismiss();
                mPayMethodPopupWindow = null;
            }
        });
        mPayMethodPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPayMethodPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored on the layout's rootView container.
        mPayMethodPopupWindow.show(findView(R.id.rootView));
    }

    @Override
    public void requestPayMethodSuccess(PayMethodBean payMethodBean) {
        // Overwrites the stored list and default, which every later re-pay popup then uses.
        mPayMethods = payMethodBean.getPayMethods();
        mDefPayMethod = payMethodBean.getDefPayMethod();
    }

    @Override
    public void requestPayMethodFailed(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public void requestRepayOrderSuccess(PayOrderBean payOrderBean, String payMethod) {
        // Only "alipay" and "wechat" start a payment; any other method value does nothing here.
        if (payMethod.equals("alipay")) {
            aliPay(payOrderBean);
        } else if (payMethod.equals("wechat")) {
            wechatPay(mActivity, payOrderBean);

        }
    }

    @Override
    public void requestRepayOrderFailed(String errmsg) {
        showToast(errmsg);
    }


    /**
     * what-code that tags the Alipay result sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2. TextUtils.equals also accepts null, so
                    // a status of "9000" goes to gotoPaySuccess and any other status, null
                    // included, goes to gotoPayFailed.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();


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


    private void aliPay(PayOrderBean payOrderBean) {
        // For Alipay the sign field carries the order string that is passed straight to payV2.
        final String orderInfo = payOrderBean.getSign();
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
        // payV2 blocks until the pay flow returns, so it runs on its own thread and posts the
        // result map to mHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * For WeChat the sign field holds a JSON object whose appid, partnerid, prepayid, noncestr,
     * timestamp, package and sign fill the PayReq. Bad JSON or a missing field throws
     * JSONException, which is only printed, so no request is sent. A null activity also sends
     * nothing, and a missing WeChat client only shows a toast. The payment outcome is not returned
     * here; this class reacts to the WechatPaySuccess and WechatPayFailed events instead.
     */
    public static void wechatPay(Activity activity, PayOrderBean payOrderBean) {
        try {
            JSONObject json = new JSONObject(payOrderBean.getSign());
            if (null != activity) {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, json.getString("appid"));
                if (!msgApi.isWXAppInstalled()) {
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
                    msgApi.registerApp(json.getString("appid"));
                    msgApi.sendReq(request);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Only shows a failure toast, and the page itself stays open so the user can tap re-pay again.
     */
    private void gotoPayFailed() {
        BigToastUtil.showFailed(mActivity, "支付失败!");
    }


    private void gotoPaySuccess() {
        BigToastUtil.showSuccess(mActivity, "支付成功!");
        // This page is popped first, as in FillOrderFragment, so the pop does not take the result page.
        FragmentUtils.popFragment(getFragmentManager());
        // The result page for the same order is added to the container BaseActivity.FCID.
        FragmentUtils.addFragment(getFragmentManager(), PayResultFragment.newInstance(mOrderId), BaseActivity.FCID);
    }

    /**
     * An auto-cancelled order closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderAutoCancel(OrderAutoCancel orderAutoCancel) {
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WechatPaySuccess wechatPaySuccess) {
        gotoPaySuccess();
    }

    /**
     * Unlike an Alipay failure, a WeChat failure also pops this page after the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPayFailed(WechatPayFailed wechatPayFailed) {
        gotoPayFailed();
        FragmentUtils.popFragment(getFragmentManager());

    }


}
