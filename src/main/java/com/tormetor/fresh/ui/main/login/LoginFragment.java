/*
 * Phone-and-SMS-code login screen driven by LoginPresenter. Typing a phone number enables the
 * send-code link, and filling both fields enables the login button. Sending a code calls the
 * presenter, and on success starts a 60-second countdown on the link. Login checks the number and
 * the agreement toggle, then calls the presenter after a one-second delay. On success it saves the
 * login state through App, binds the user id to the push service, posts a LoginSuccess event and
 * pops itself. The loading indicator is shown before each request and hidden in every callback.
 */
package com.tormetor.fresh.ui.main.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.LogUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.LoginBean;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.event.LoginSuccess;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.utils.CodeUtil;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.tormetor.fresh.widget.TimingTextView;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseMvpFragment<LoginPresenter> implements LoginContact.View{


    /**
     * These views are bound in onCreateView and released by unbind in onDestroyView, so they are
     * usable only between those two calls.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.edt_mobile)
    ClearableEditText telephoneEditText;
    @BindView(R.id.tv_send_code)
    TimingTextView sendCodeTextView;
    @BindView(R.id.edt_msgcode)
    ClearableEditText codeEditText;
    @BindView(R.id.lbtn_login)
    LoadingButton loginButton;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    @BindView(R.id.tv_fuwuxieyi)
    TextView tvFuwuxieyi;
    @BindView(R.id.tv_yinsizhengce)
    TextView tvYinsizhengce;


    /**
     * mTelephone is updated whenever the phone field is non-blank; mMsgCode holds the trimmed code
     * captured at the last login tap.
     */
    private String mTelephone;
    private String mMsgCode;

    Unbinder unbinder;
    private CloudPushService mPushService;
    /**
     * Agreement toggle state; it starts false, so login is refused until the user taps the check
     * image.
     */
    private boolean isReadXieyi;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("登录");


        // The push service handle is kept for bindAccount after a successful login.
        mPushService = PushServiceFactory.getCloudPushService();

        telephoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Phone changes drive both the send-code link and the login button, while the code
                // field's watcher below drives only the button. Both use the same non-blank rule,
                // so changing the rule means editing both watchers.
                setSendMsgTextStatus();
                // Trimmed lengths mean a field holding only spaces counts as empty; for example, "
                // " leaves the button disabled at half opacity.
                if (telephoneEditText.getText().toString().trim().length() != 0 && codeEditText.getText().toString().trim().length() != 0) {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1f);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                }

            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (telephoneEditText.getText().toString().trim().length() != 0 && codeEditText.getText().toString().trim().length() != 0) {
                    loginButton.setEnabled(true);
                    loginButton.setAlpha(1f);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setAlpha(0.5f);
                }
            }
        };

        codeEditText.addTextChangedListener(textWatcher);

        sendCodeTextView.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTiming(String hour, String minute, String second, TextView textView) {
                // Only the seconds part is shown, followed by the resend hint.
                textView.setText(second + "s后重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the link gets its original label back, becomes enabled
                // again and takes the active color.
                sendCodeTextView.setText("获取验证码");
                sendCodeTextView.setEnabled(true);
                sendCodeTextView.setTextColor(getResources().getColor(R.color.text_color_yellow));
            }
        });
        // Sixty seconds matches the "60s" label that requestMsgCodeSuccess sets just before
        // starting the timer.
        sendCodeTextView.setMaxTime(60);
        sendCodeTextView.setIsAutoRefresh(false);

        // Login starts disabled because both fields are empty when the view is first set up.
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.5f);
    }

    /**
     * 设置发送短信文本状态
     */
    private void setSendMsgTextStatus() {
        // The send-code link is enabled by any non-blank phone text, with no format check;
        // mTelephone keeps the untrimmed text.
        if (telephoneEditText.getText().toString().trim().length() != 0) {
            mTelephone = telephoneEditText.getText().toString();
            sendCodeTextView.setEnabled(true);
            sendCodeTextView.setTextColor(getResources().getColor(R.color.text_color_yellow));
        } else {
            sendCodeTextView.setEnabled(false);
            sendCodeTextView.setTextColor(getResources().getColor(R.color.text_color_nomal));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view, and the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_send_code, R.id.lbtn_login,R.id.iv_read,R.id.tv_fuwuxieyi, R.id.tv_yinsizhengce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Sending a code rejects only a blank number; the mobile-format check is applied
                // only at login.
                String telephone = telephoneEditText.getText().toString().trim();

                if (TextUtils.isEmpty(telephone)) {
                    showToast("号码不能为空哦!");
                    return;
                }

                showLoadingView();
                mPresenter.requestMsgCode("base.send.sms", telephone);

                break;
            case R.id.lbtn_login:
                final String telephone2 = telephoneEditText.getText().toString().trim();
                mMsgCode = codeEditText.getText().toString().trim();

                if (TextUtils.isEmpty(telephone2)) {
                    showToast("号码不能为空哦!");
                    return;
                }
                // The code field is not checked here because the login button is enabled only when
                // that field is non-blank.
                if (!CodeUtil.isMobileNumber(telephoneEditText.getText().toString())) {
                    showToast("请输入正确的手机号!");
                    return;
                }
                if(!isReadXieyi){
                    showToast("请阅读并同意服务协议及隐私政策!");
                    return;
                }
                showLoadingView();
                // The request runs one second later on the current thread's looper, and the
                // loading indicator stays visible in the meantime. mPresenter is null-checked when
                // the runnable fires, not at the time of the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.loginPhone("login", telephone2, mMsgCode);
                        }
                    }
                }, 1000);

                break;
            case R.id.iv_read:
                // Each tap flips the agreement flag and swaps the check image between its selected
                // and unselected forms.
                if (isReadXieyi) {
                    isReadXieyi = false;
                    ivRead.setImageResource(R.drawable.ic_shopcar_unselect);
                } else {
                    isReadXieyi = true;
                    ivRead.setImageResource(R.drawable.ic_shopcar_select);
                }
                break;
            case R.id.tv_fuwuxieyi:
                // The agreement and privacy pages open as WebViewFragments added into the activity
                // container BaseActivity.FCID.
                FragmentUtils.addFragment(getFragmentManager(), WebViewFragment.newInstance("服务协议", "https://www.shop.example/agreement.html"), BaseActivity.FCID);
                break;
            case R.id.tv_yinsizhengce:
                FragmentUtils.addFragment(getFragmentManager(), WebViewFragment.newInstance("隐私政策", "https://www.shop.example/private.html"), BaseActivity.FCID);
                break;
        }
    }

    @Override
    public void requestMsgCodeSuccess(MsgCodeBean msgCodeBean) {
        hideLoadingView();
        // Disabling the link, greying it and starting the timer blocks further sends until
        // onFinish enables it again.
        sendCodeTextView.setText("60s后重发");
        sendCodeTextView.setTextColor(getResources().getColor(R.color.text_color_nomal));
        sendCodeTextView.setEnabled(false);
        sendCodeTextView.start();
    }

    @Override
    public void requestMsgCodeFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        hideLoadingView();
        showToast("登录成功!");

        // The login flag, level and user id are saved before the event is posted and before this
        // fragment pops.
        App.saveBoolean("isLogin", true);
        UiCoreHelper.getProxy().login(true);
        App.saveInt("level", loginBean.getExtend().getLevel());
        App.saveString("userId", loginBean.getExtend().getMd5SubjectId());

        //注册
        if (EmptyUtils.isNotEmpty(loginBean.getExtend().getMd5SubjectId())) {
            // Binding is skipped when the id is empty.
            bindAccount(loginBean.getExtend().getMd5SubjectId());
        }

        // Subscribers receive the same id and level that were just saved.
        EventBus.getDefault().post(new LoginSuccess(loginBean.getExtend().getMd5SubjectId(),loginBean.getExtend().getLevel()));
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void loginFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
    }

    public void showLoadingView() {
        // Visibility and animation are switched together, and hideLoadingView undoes both.
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    /**
     * 将用户账号绑定到推送服务
     */
    private void bindAccount(String id) {
        final String account =  id;

        // An empty id is never bound, and both callbacks only log the outcome, so a failed binding
        // has no effect on the completed login.
        if (account.length() > 0) {
            mPushService.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.e("bind account " + account + " success\n");
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    LogUtils.e("bind account " + account + " failed." +
                            "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
                }
            });
        }
    }



}
