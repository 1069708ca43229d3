/*
 * Shows the membership page and runs the purchase flow. initView asks the presenter for member
 * info, and requestMemberInfoSuccess then fills the profile, price, rights grid and payment
 * choices and applies the server's default method. A pay tap checks the protocol flag, then
 * requests a payment order for the chosen method. requestOpenMemberSuccess hands the order's sign
 * string either to the Alipay SDK on a worker thread, whose result returns through mHandler, or to
 * the WeChat SDK, whose outcome arrives as EventBus events. After either success the member info
 * is reloaded so the status and expiry refresh.
 */
package com.tormetor.fresh.ui.mine.openmember;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MemberInfoBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.event.WechatPayFailed;
import com.tormetor.fresh.event.WechatPaySuccess;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.PayResult;
import com.tormetor.fresh.utils.BigToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.impl.NeedLogin;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.utils.LogUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NeedLogin(true)
public class OpenMemberFragment extends BaseMvpFragment<OpenMemberPrensenter> implements OpenMemberContract.View {

  Unbinder unbinder;
  @BindView(R.id.rv_member_power)
  RecyclerView rvMemberPower;
  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;
  @BindView(R.id.tv_member_status)
  TextView tvMemberStatus;
  @BindView(R.id.tv_endTime)
  TextView tvEndTime;
  @BindView(R.id.view_line)
  View viewLine;
  @BindView(R.id.tv_member_desc)
  TextView tvMemberDesc;
  @BindView(R.id.iv_alipay)
  ImageView ivAlipay;
  @BindView(R.id.ll_alipay)
  LinearLayout llAlipay;
  @BindView(R.id.ll_pay_method)
  LinearLayout llPayMethod;
  @BindView(R.id.ll_select_protocol)
  LinearLayout llSelectProtocol;
  @BindView(R.id.iv_select_protocol)
  ImageView ivSelectProtocol;
  @BindView(R.id.tv_protocol)
  TextView tvProtocol;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_pay)
  TextView tvPay;
  @BindView(R.id.ll_wechat_pay)
  LinearLayout llWechatPay;
  @BindView(R.id.iv_wechat_pay)
  ImageView ivWechatPay;

  /**
   * This message code tags the Alipay result posted from the worker thread so handleMessage can
   * pick it out.
   */
  private static final int SDK_PAY_FLAG = 1;
  private MemberPowerAdpter mAdpter;
  /**
   * These flags hold 0 or 1. Both payment flags start at 0, and every click or default setting
   * leaves at most one of them at 1.
   */
  private int isAliPay = 0;
  private int isWeChatPay = 0;
  private int isProtocol = 0;
  /**
   * It is set on each pay tap and read again in requestOpenMemberSuccess, so it decides which SDK
   * handles the order that tap produced.
   */
  private String payMethod;
  /**
   * It stays unset until member info loads, and until then tapping the protocol text does nothing.
   */
  private String mProtocolUrl;
  private PayOrderBean mPayOrderBean;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_open_member;
  }


  @Override
  public void initView(View view) {
    mIvHeaderBack.setVisibility(View.VISIBLE);
    mHeaderView.setBackground(getResources().getDrawable(R.drawable.shape_member_header));
    mTvHeaderTitle.setText("开通会员");
    mAdpter = new MemberPowerAdpter(mActivity);
    // The grid shows four rights per row, and nested scrolling is turned off so the grid does not
    // scroll separately from the page.
    LinearLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 4);
    rvMemberPower.setLayoutManager(linearLayoutManager);
    rvMemberPower.setAdapter(mAdpter);
    rvMemberPower.setNestedScrollingEnabled(false);

    mPresenter.requestMemberInfo("memberPageView");

    // The span starts at index 4, so the four leading characters keep the default color and
    // everything from the protocol title to the end is colored.
    SpannableString spannableString = new SpannableString("我已阅读《青禾集市买菜会员卡服务协议》");
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dodgerblue)), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvProtocol.setText(spannableString);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    // ButterKnife binding and EventBus registration here are both undone in onDestroyView. Keep
    // them paired, because EventBus rejects registering the same subscriber twice.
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

  @OnClick({R.id.iv_alipay, R.id.iv_wechat_pay, R.id.tv_pay, R.id.iv_select_protocol, R.id.tv_protocol})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Each icon selects its own method and clears the other.
      case R.id.iv_alipay:
      case R.id.iv_wechat_pay:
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
      case R.id.tv_pay:
        // The value is reset on every tap. If neither flag is set, the order is still requested
        // with an empty method, and requestOpenMemberSuccess then starts neither SDK.
        payMethod = "";
        if (isAliPay == 1) {
          payMethod = "alipay";
        } else if (isWeChatPay == 1) {
          payMethod = "wechat";
        }
        // The order is requested only after the protocol box is ticked; otherwise a toast asks the
        // user to tick it.
        if (isProtocol == 0) {
          showToast("请阅读并勾选服务协议哦");
        } else {
          mPresenter.reqeustOpenMember("buyMember", payMethod);
        }
        break;
      case R.id.iv_select_protocol:
        if (isProtocol == 0) {
          isProtocol = 1;
          ivSelectProtocol.setImageResource(R.drawable.ic_shopcar_select);
        } else {
          isProtocol = 0;
          ivSelectProtocol.setImageResource(R.drawable.ic_shopcar_unselect);
        }
        break;
      case R.id.tv_protocol:
        // The agreement opens in a WebViewFragment added to the BaseActivity.FCID container.
        if (!TextUtils.isEmpty(mProtocolUrl)) {
          FragmentUtils.addFragment(getFragmentManager(), WebViewFragment.newInstance("服务协议", mProtocolUrl), BaseActivity.FCID);
        }
        break;
    }
  }

  @Override
  public void requestMemberInfoSuccess(MemberInfoBean memberInfoBean) {
    hideStatusView();
    mProtocolUrl = memberInfoBean.getProtocolUrl();
    tvNickname.setText(memberInfoBean.getNick());
    GlideUtils.load(mActivity, ivAvatar, memberInfoBean.getIcon(), new Transformation[]{new CropCircleTransformation(mActivity)});
    // Level 1 shows the buy price with no expiry line. Level 2 shows the expiry, when present, and
    // the renewal price. Any other level leaves these views unchanged.
    if (memberInfoBean.getLevel() == 1) {//未开通
      tvMemberStatus.setText("未开通");
      tvEndTime.setVisibility(View.GONE);
      tvPay.setText("立即支付 ¥" + memberInfoBean.getAmount());
    } else if (memberInfoBean.getLevel() == 2) {//已开通
      tvMemberStatus.setText("已开通");
      tvEndTime.setVisibility(View.VISIBLE);
      if (EmptyUtils.isNotEmpty(memberInfoBean.getMemberExpTime()))
        tvEndTime.setText(memberInfoBean.getMemberExpTime() + "到期");
      tvPay.setText("立即续期 ¥" + memberInfoBean.getAmount());
    }
    tvMemberDesc.setText(memberInfoBean.getCardTip());
    tvPrice.setText(memberInfoBean.getAmount());
    mAdpter.setData(memberInfoBean.getRights());
    // Visibility is reset on each pass, so the last entry decides. A single "alipay" or "wechat"
    // entry shows only that row, while ["alipay","wechat"] fails both size checks and shows both
    // rows. An empty list leaves the layout's visibility as it was.
    for (int i = 0; i < memberInfoBean.getPayMethods().size(); i++) {
      if (memberInfoBean.getPayMethods().get(i).equals("alipay") && memberInfoBean.getPayMethods().size() == 1) {
        llAlipay.setVisibility(View.VISIBLE);
        llWechatPay.setVisibility(View.GONE);
      } else if (memberInfoBean.getPayMethods().get(i).equals("wechat") && memberInfoBean.getPayMethods().size() == 1) {
        llAlipay.setVisibility(View.GONE);
        llWechatPay.setVisibility(View.VISIBLE);
      } else {
        llAlipay.setVisibility(View.VISIBLE);
        llWechatPay.setVisibility(View.VISIBLE);
      }
    }

    // The server default preselects a method exactly as a tap would. Any other value keeps
    // whatever selection already exists.
    if (memberInfoBean.getDefPayMethod().equals("alipay")) {
      isAliPay = 1;
      ivAlipay.setImageResource(R.drawable.ic_shopcar_select);
      isWeChatPay = 0;
      ivWechatPay.setImageResource(R.drawable.ic_shopcar_unselect);
    } else if (memberInfoBean.getDefPayMethod().equals("wechat")) {
      isWeChatPay = 1;
      ivWechatPay.setImageResource(R.drawable.ic_shopcar_select);
      isAliPay = 0;
      ivAlipay.setImageResource(R.drawable.ic_shopcar_unselect);
    }
  }

  @Override
  public void requestMemberInfoFailed(String errMsg) {
    showStatusErrorView(errMsg);
  }

  @Override
  public void requestOpenMemberSuccess(PayOrderBean payOrderBean) {
    mPayOrderBean = payOrderBean;
    // payMethod still holds the value from the pay tap that led to this order.
    if (payMethod.equals("alipay")) {
      aliPay(payOrderBean);
    } else if (payMethod.equals("wechat")) {
      wechatPay(mActivity, payOrderBean);
    }
  }

  @Override
  public void reqeustOpenMemberFailed(String errMsg) {
    showToast(errMsg);
  }

  //alipay
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // The worker thread puts the SDK's result map in msg.obj, and PayResult wraps that map
          // to expose status and memo.
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);

          payResult.getResult();
          String resultStatus = payResult.getResultStatus();//resultStatus为“9000”则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            LogUtils.e("支付成功" + payResult.getMemo());
            BigToastUtil.showSuccess(mActivity, "支付成功!");
            // Reloading member info refreshes the level, expiry and button text after payment.
            mPresenter.requestMemberInfo("memberPageView");
          } else {
            LogUtils.e("支付失败" + payResult.getMemo());
            BigToastUtil.showFailed(mActivity, "支付失败!");
          }

          break;
        }

        default:
          break;
      }
    }
  };


  /**
   * For this path the sign field is the full order string for PayTask. payV2 runs on a new thread,
   * and its result map goes to mHandler instead of touching views from that thread.
   */
  private void aliPay(PayOrderBean payOrderBean) {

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

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  //wechatpay
  public static void wechatPay(Activity mActivity, PayOrderBean payOrderBean) {
    // For this path the sign field is a JSON object whose appid, partnerid, prepayid, noncestr,
    // timestamp, package and sign values are copied into a PayReq. If the string does not parse or
    // a key is missing, a JSONException is printed and no request is sent. The method is static
    // and takes the activity explicitly, and a null activity skips everything.
    JSONObject wx_msg = null;
    try {
      wx_msg = new JSONObject(payOrderBean.getSign());
      if (mActivity != null) {
        // The order's app id is registered with the SDK before the client check and the pay
        // request.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mActivity, wx_msg.getString("appid"));
        wxapi.registerApp(wx_msg.getString("appid"));

        // If the client is not installed, a toast is shown and the method returns without sending
        // anything.
        if (!wxapi.isWXAppInstalled()) {
          Toast.makeText(mActivity, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
          return;
        } else {
          PayReq request = new PayReq();
          request.appId = wx_msg.getString("appid");
          request.partnerId = wx_msg.getString("partnerid");
          request.prepayId = wx_msg.getString("prepayid");
          request.nonceStr = wx_msg.getString("noncestr");
          request.timeStamp = wx_msg.getString("timestamp");
          request.packageValue = wx_msg.getString("package");
          request.sign = wx_msg.getString("sign");
          wxapi.sendReq(request);//发送调起支付的请求
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * This handler runs on the main thread only while the fragment is registered, from onCreateView
   * to onDestroyView, and it reloads member info just as the Alipay path does.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void wechatPaySuccess(WechatPaySuccess wechatPaySuccess) {
    BigToastUtil.showSuccess(mActivity, "支付成功!");
    mPresenter.requestMemberInfo("memberPageView");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void wechatPayFailed(WechatPayFailed wechatPayFailed) {
    BigToastUtil.showFailed(mActivity, "支付失败!");
  }
}
