/*
 * Runs the system settings screen. It shows and clears the cache size, opens the about page, and
 * offers login or logout depending on the login state in UiCoreHelper. Logout goes through
 * SystemSettingPresenter. On success the fragment resets the stored user values, unbinds the push
 * account, posts LoginOutSuccess and removes itself. From onCreateView until onDestroyView the
 * fragment is registered with EventBus, so a LoginSuccess event can relabel the logout button.
 */
package com.tormetor.fresh.ui.mine.systemsetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.tormetor.fresh.bean.LoginOutBean;
import com.tormetor.fresh.event.LoginOutSuccess;
import com.tormetor.fresh.event.LoginSuccess;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.tormetor.fresh.ui.mine.aboutus.AboutUsFragment;
import com.tormetor.fresh.widget.DataCleanManager;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemSettingFragment extends BaseMvpFragment<SystemSettingPresenter> implements SystemSettingContract.View {

    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    Unbinder unbinder;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    private String cache;
    private CloudPushService mPushService;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("系统设置");
        initAppChache();
        // The label is set once here from the login state, and after that it changes only through
        // the loginSuccess event.
        if (UiCoreHelper.getProxy().isLogin()) {
            tvLogout.setText("退出登录");
        } else {
            tvLogout.setText("登录");
        }
        //获取阿里推送
        mPushService = PushServiceFactory.getCloudPushService();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration happens here, after binding, so that loginSuccess can safely touch
        // tvLogout. onDestroyView undoes both steps.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {
        tvLogout.setText("退出登录");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.ll_clear_cache, R.id.ll_about_us, R.id.tv_logout})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ll_clear_cache:
                clearAppCache();
                break;
            case R.id.ll_about_us:
                FragmentUtils.addFragment(getFragmentManager(),new AboutUsFragment(),BaseActivity.FCID);
                break;
            case R.id.tv_logout:
                // The same button does two things: it logs out when the user is logged in and
                // opens LoginFragment otherwise.
                if (UiCoreHelper.getProxy().isLogin()) {
                    mPresenter.requestLogout("logout");
                } else {
                    FragmentUtils.addFragment(getFragmentManager(), new LoginFragment(), BaseActivity.FCID);
                }
                break;
        }
    }

    /**
     * If getTotalCacheSize throws, cache keeps its previous value, which is null on the first
     * call, and that value is still shown.
     */
    private void initAppChache() {
        try {
            cache = DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText(cache);
    }

    /**
     * 清除app缓存
     */
    private void clearAppCache() {
        // "0K" counts as the empty state, the same text written after clearing. A second tap
        // therefore shows "暂无缓存!" and does not clear again.
        if (tvCache.getText().toString().equals("0K")) {
            showToast("暂无缓存!");
        } else {
            DataCleanManager.clearAllCache(mActivity);
            tvCache.setText("0K");
            showToast("清除成功!");
        }

    }

    @Override
    public void requestLogoutSuccess(LoginOutBean loginOutBean) {
        // Both the stored isLogin flag and the UiCoreHelper proxy are reset, because the rest of
        // this screen checks the proxy.
        App.saveBoolean("isLogin", false);
        UiCoreHelper.getProxy().login(false);
        showToast("退出成功!");
        //清空购物车数量
        App.saveInt("tabTotalCount", 0);
        //恢复默认等级
        App.saveInt("level", 1);
        //清除用户地址id
        App.saveString("adressId", "");
        //清空userId
        App.saveString("userId", "");

        // The push account is unbound only when the server returned a non-empty md5SubjectId.
        if (EmptyUtils.isNotEmpty(loginOutBean.getMd5SubjectId())) {
            unBindAccount(loginOutBean.getMd5SubjectId());
        }
        //发送退出登录事件
        EventBus.getDefault().post(new LoginOutSuccess());
        // The fragment pops itself after posting the event, so its own logout label is never
        // switched back to "登录".
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestLogoutFailed(String errMsg) {
        showToast(errMsg);
    }

    private void unBindAccount(final String account) {
        // The account is the md5SubjectId, and it is also written to both log lines. The push
        // service's result is only logged and does not affect the logout flow.
        if (account.length() > 0) {
            mPushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.e("unbind account " + account + " success\n");
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    LogUtils.e("unbind account " + account + " failed."
                            + "errorCode: " + errorCode + ", errorMsg:" + errorMsg + "\n");
                }
            });
        }
    }
}
