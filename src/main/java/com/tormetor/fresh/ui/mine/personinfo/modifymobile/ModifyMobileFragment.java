/*
 * Takes a new mobile number, checks it, and moves it through two server calls in order. The first
 * asks whether the number is already registered; if that succeeds, the second sends a verification
 * code. Once the code is sent, InputCodeFragment is opened for the same number. While its view
 * exists the screen listens on EventBus and closes when ChageMobileEvent arrives.
 */
package com.tormetor.fresh.ui.mine.personinfo.modifymobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.ChageMobileEvent;
import com.tormetor.fresh.ui.mine.personinfo.inputcode.InputCodeFragment;
import com.tormetor.fresh.utils.CodeUtil;
import com.tormetor.fresh.widget.ClearableEditText;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the new mobile number: it must be valid and free, then a code is sent to it and
 * InputCodeFragment asks for that code.
 */
public class ModifyMobileFragment extends BaseMvpFragment<ModifyMobilePresenter> implements ModifyMobileContract.View {

    @BindView(R.id.edt_mobile)
    ClearableEditText edtMobile;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Set only after the number passes both checks. It is reused by the code request and passed to
     * the code screen.
     */
    private String mMobile;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_mobile;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("修改手机号");
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setText("下一步");
        mTvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mActivity);
                String mobile = edtMobile.getText().toString().trim();
                // Empty input and a badly formed number are rejected separately, each with its own
                // toast, before any request.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号!");
                    return;
                }
                if (!CodeUtil.isMobileNumber(mobile)) {
                    showToast("请输入正确的手机号!");
                    return;
                }
                mMobile = mobile;
                // The reply comes back in requestIsRegisterSuccess or requestIsRegisterFailed.
                mPresenter.requestIsRegister("soy.user.isRegister", mMobile);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered with the view, so the event from the code screen reaches it only while the
        // view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistered before the bindings are dropped.
        unbinder.unbind();
    }

    /**
     * The number is not taken yet, so the code is sent to it.
     */
    @Override
    public void requestIsRegisterSuccess(NullData nullData) {
        // Sent to mMobile, the checked number, and not to the box's current text.
        mPresenter.requestMsgCode("base.send.sms", mMobile);
    }

    @Override
    public void requestIsRegisterFailed(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public void requestMsgCodeSuccess(MsgCodeBean msgCodeBean) {
        // Added over this screen, which stays underneath until ChageMobileEvent closes it.
        FragmentUtils.addFragment(getFragmentManager(), InputCodeFragment.newInstance(mMobile), BaseActivity.FCID);
    }

    @Override
    public void requestMsgCodeFailed(String errmsg) {
        // A failed send leaves the user on this screen to try again.
        showToast(errmsg);
    }

    /**
     * The code screen saved the new number and closes itself; this screen closes with it, back to
     * the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chageMobile(ChageMobileEvent chageMobileEvent) {
        // Pops this screen; the code screen closes itself.
        FragmentUtils.popFragment(getFragmentManager());
    }
}
