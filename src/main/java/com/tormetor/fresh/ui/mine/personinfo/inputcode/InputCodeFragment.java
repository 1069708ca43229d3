/*
 * Screen where the user enters the SMS code for a mobile number and confirms the change.
 * newInstance stores the number and handleBundle reads it back. initView then shows the number
 * masked and starts a 60-second countdown that keeps the resend control disabled. A tap either
 * asks the presenter for a fresh code, which restarts the countdown on success, or saves the
 * profile with the entered code. After a successful save, the fragment posts a ChageMobileEvent
 * carrying the number and pops itself.
 */
package com.tormetor.fresh.ui.mine.personinfo.inputcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.ChageMobileEvent;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.tormetor.fresh.widget.TimingTextView;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;

public class InputCodeFragment extends BaseMvpFragment<InputCodePresenter> implements InputCodeContract.View {

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_msgCode)
    ClearableEditText edtMsgCode;
    @BindView(R.id.send_code_textview)
    TimingTextView sendCodeTextview;
    @BindView(R.id.lbtn_stue)
    LoadingButton lbtnStue;

    private String mMobile;
    public static InputCodeFragment newInstance(String mobile){
        InputCodeFragment fragment=new InputCodeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("mobile",mobile);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void handleBundle(Bundle arguments) {
        super.handleBundle(arguments);
        // Expects arguments built by newInstance; without a "mobile" entry, getString returns null
        // and mMobile stays null.
        mMobile=arguments.getString("mobile");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bindmobile;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("修改手机号");
        // mMobile needs at least 11 characters, or substring throws. For 12345678901 the text
        // shows 123****8901, hiding the characters at indexes 3 to 6.
        String phoneNum="验证码已发送至"+mMobile.substring(0,3)+"****"+mMobile.substring(7,11)+"的手机号，请注意查收";
        tvTitle.setText(phoneNum);
        // The control is disabled and counting from 60 as soon as the screen opens, so the first
        // resend is possible only after onFinish.
        sendCodeTextview.setMaxTime(60);
        sendCodeTextview.setIsAutoRefresh(false);
        sendCodeTextview.setText("60s后重发");
        sendCodeTextview.setTextColor(getResources().getColor(R.color.text_color_nomal));
        sendCodeTextview.setEnabled(false);
        sendCodeTextview.start();
        sendCodeTextview.setOnTimingListener(new TimingTextView.OnTimingListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTiming(String day, String hour, String minutes, TextView tv) {
                tv.setText(minutes + "s后重发");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the control is re-enabled and recoloured so a new code
                // can be requested.
                sendCodeTextview.setText("获取验证码");
                sendCodeTextview.setEnabled(true);
                sendCodeTextview.setTextColor(getResources().getColor(R.color.text_color_yellow));
            }


        });


    }

    @Override
    public void requestMsgCodeSuccess(MsgCodeBean data) {
        // Repeats the initial countdown setup so a resend locks the control for another 60
        // seconds. requestMsgCodeFailed leaves the control as it was and only shows a toast.
        sendCodeTextview.setText("60s后重发");
        sendCodeTextview.setTextColor(getResources().getColor(R.color.text_color_nomal));
        sendCodeTextview.setEnabled(false);
        sendCodeTextview.start();
    }

    @Override
    public void requestMsgCodeFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestSaveUserInfoSuccess(NullData data) {
        // Posts the confirmed number to EventBus subscribers, then pops this fragment.
        EventBus.getDefault().post(new ChageMobileEvent(mMobile));
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestSaveUserInfoFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has created the root view, and the Unbinder is kept
        // so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private String mIcon;
    private String mNick;
    private String mGender;
    private String mBirthday;
    private String mMsgCode;
    @OnClick({R.id.send_code_textview, R.id.lbtn_stue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code_textview:
                mPresenter.requestMsgCode("base.send.sms",mMobile);
                break;
            case R.id.lbtn_stue:
                // The code is trimmed before the check, so an empty or whitespace-only entry stops
                // the save with a toast.
                mMsgCode=edtMsgCode.getText().toString().trim();
                if (TextUtils.isEmpty(mMsgCode)){
                    showToast("请输入验证码!");
                    break;
                }
                mPresenter.requestSaveUserInfo("soy.user.updateUserInfo",mIcon,mNick,mGender,mBirthday,mMobile,mMsgCode);

                break;
        }
    }
}
