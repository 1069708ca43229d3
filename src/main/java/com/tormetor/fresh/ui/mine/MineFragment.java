/*
 * Shows the signed-in user's profile card, VIP state and unread-message badge, and opens
 * sub-screens for orders, coupons, addresses, settings and more. It fetches data through
 * MinePresenter using two api method names, one for user info and one for message count, and
 * receives the results through the MineContract.View callbacks. Fetches start from initView, from
 * pull-to-refresh, and from EventBus events for login, logout, profile updates, pushes and tab
 * selection. EventBus registration and ButterKnife binding happen in onCreateView and are undone
 * in onDestroyView, so subscribers and bound views are live only between those two calls.
 */
package com.tormetor.fresh.ui.mine;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tormetor.fresh.bean.MessageCountBean;
import com.tormetor.fresh.bean.PersenInfoBean;
import com.tormetor.fresh.event.LoginOutSuccess;
import com.tormetor.fresh.event.LoginSuccess;
import com.tormetor.fresh.event.MaintabMine;
import com.tormetor.fresh.event.MessageRefresh;
import com.tormetor.fresh.event.ReceivePush;
import com.tormetor.fresh.event.UpdateUserInfo;
import com.tormetor.fresh.ui.index.messagecenter.MessageCenterFragment;
import com.tormetor.fresh.ui.mine.feedback.FeedBackFragment;
import com.tormetor.fresh.ui.mine.minecoupon.MineCouponFragment;
import com.tormetor.fresh.ui.mine.myorder.MyOrderFragment;
import com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice.CustomerServiceFragment;
import com.tormetor.fresh.ui.mine.openmember.OpenMemberFragment;
import com.tormetor.fresh.ui.mine.personinfo.PersonInfoFragment;
import com.tormetor.fresh.ui.mine.systemsetting.SystemSettingFragment;
import com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress.MyReceiptAdressFragment;
import com.tormetor.fresh.widget.ChangeScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineContract.View {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.ll_lvka_vip)
    LinearLayout llLvkaVip;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.ll_receipt_adress)
    LinearLayout llReceiptAdress;
    @BindView(R.id.ll_look_all_orders)
    LinearLayout llLookAllOrders;
    @BindView(R.id.ll_daizhifu)
    LinearLayout llDaizhifu;
    @BindView(R.id.ll_daifenjian)
    LinearLayout llDaifenjian;
    @BindView(R.id.ll_daishouhuo)
    LinearLayout llDaishouhuo;
    @BindView(R.id.ll_daipingjia)
    LinearLayout llDaipingjia;
    @BindView(R.id.ll_server_phone)
    LinearLayout llServerPhone;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.change_scrollview)
    ChangeScrollView mScrollView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void initView(View view) {

        // Swipe-back is turned off and the base header is hidden, but the right icon is still set
        // up to open the message center.
        setSwipeBackEnable(false);
        mHeaderView.setVisibility(View.GONE);

        mTvHeaderTitle.setText("");
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.ic_msgs);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUtils.addFragment(getFragmentManager(), new MessageCenterFragment(), BaseActivity.FCID);
            }
        });

        mHeaderView.setVisibility(View.GONE);

        // User info is always requested, but the message count is requested only when logged in,
        // so a logged-out user sends no count call.
        mPresenter.requestUserInfo("soy.user.queryUserInfo");
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestMessageCount("soy.message.count");
        }
        // A pull or an autoRefresh runs the same pair of requests. The spinner is stopped only by
        // the user-info callbacks, not by the count ones.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (UiCoreHelper.getProxy().isLogin()) {
                    mPresenter.requestMessageCount("soy.message.count");
                }
                mPresenter.requestUserInfo("soy.user.queryUserInfo");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view returned by super.onCreateView, so it comes after that call.
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods run only
        // while the views are bound.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering before unbind keeps events from reaching handlers that touch views
        // ButterKnife has just cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @OnClick({R.id.ll_daishouhuo, R.id.ll_receipt_adress, R.id.iv_avatar, R.id.ll_coupon, R.id.tv_user_name, R.id.tv_user_mobile, R.id.rl_msg, R.id.tv_open_vip, R.id.ll_look_all_orders, R.id.ll_daizhifu, R.id.ll_daifenjian, R.id.ll_daipingjia, R.id.ll_lvka_vip, R.id.ll_server_phone, R.id.ll_feedback, R.id.ll_setting})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_receipt_adress:
                FragmentUtils.addFragment(getFragmentManager(),
                        MyReceiptAdressFragment.newInstance("0", 0),
                        BaseActivity.FCID);
                break;
            case R.id.ll_coupon:
                FragmentUtils.addFragment(getFragmentManager(),
                        new MineCouponFragment(),
                        BaseActivity.FCID);
                break;
            // The avatar, name and mobile share one target, the personal-info screen.
            case R.id.iv_avatar:
            case R.id.tv_user_name:
            case R.id.tv_user_mobile:
                FragmentUtils.addFragment(getFragmentManager(), new PersonInfoFragment(), BaseActivity.FCID);
                break;
            case R.id.rl_msg:
                FragmentUtils.addFragment(getFragmentManager(), new MessageCenterFragment(), BaseActivity.FCID);
                break;
            case R.id.tv_open_vip:
                FragmentUtils.addFragment(getFragmentManager(), new OpenMemberFragment(), BaseActivity.FCID);
                break;
            // The order list opens on the tab given by the index: 0 here for all orders, then 1 to
            // 4 for the four order-status rows below.
            case R.id.ll_look_all_orders:
                FragmentUtils.addFragment(getFragmentManager(), MyOrderFragment.newInstance(0), BaseActivity.FCID);
                break;
            case R.id.ll_daizhifu:
                FragmentUtils.addFragment(getFragmentManager(), MyOrderFragment.newInstance(1), BaseActivity.FCID);
                break;
            case R.id.ll_daifenjian:
                FragmentUtils.addFragment(getFragmentManager(), MyOrderFragment.newInstance(2), BaseActivity.FCID);
                break;
            case R.id.ll_daishouhuo:
                FragmentUtils.addFragment(getFragmentManager(), MyOrderFragment.newInstance(3), BaseActivity.FCID);
                break;
            case R.id.ll_daipingjia:
                FragmentUtils.addFragment(getFragmentManager(), MyOrderFragment.newInstance(4), BaseActivity.FCID);
                break;
            // The VIP row and the open-VIP button lead to the same membership screen.
            case R.id.ll_lvka_vip:
                FragmentUtils.addFragment(getFragmentManager(), new OpenMemberFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_server_phone:
                FragmentUtils.addFragment(getFragmentManager(), new CustomerServiceFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_feedback:
                FragmentUtils.addFragment(getFragmentManager(), new FeedBackFragment(), BaseActivity.FCID);
                break;
            case R.id.ll_setting:
                FragmentUtils.addFragment(getFragmentManager(), new SystemSettingFragment(), BaseActivity.FCID);
                break;
        }
    }


    /**
     * 属性动画实现
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {
        // A null view is ignored. Scale runs from 1, to scaleSmall at a quarter, to scaleLarge
        // from half to three quarters, then back to 1.
        if (view == null) return;
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleLarge),
                Keyframe.ofFloat(0.75f, scaleLarge), Keyframe.ofFloat(1f, 1f));

        // Rotation flips between -shakeDegrees and +shakeDegrees every tenth of the run and ends
        // at 0, so the view comes to rest unrotated.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -shakeDegrees), Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees), Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees), Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees), Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees), Keyframe.ofFloat(1.0f, 0));

        // All three holders animate together on one animator. With 1000 ms, 0.9, 1.1 and 10, the
        // view shrinks to 0.9 by 250 ms, grows to 1.1 by 500 ms, holds until 750 ms and returns to
        // 1 at 1000 ms, while swinging ten degrees each way every 100 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * MAIN thread delivery lets this handler reach views directly. After login, both requests run
     * with no isLogin check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccess loginSuccess) {

        mPresenter.requestMessageCount("soy.message.count");

        mPresenter.requestUserInfo("soy.user.queryUserInfo");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutSuccess(LoginOutSuccess loginOutSuccess) {

        // The count is requested only if isLogin still reports true. The badge is hidden either
        // way, and user info is requested again.
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestMessageCount("soy.message.count");
        }
        tvMsgNum.setVisibility(View.INVISIBLE);

        mPresenter.requestUserInfo("soy.user.queryUserInfo");
    }

    @Override
    public void requestUserInfoSuccess(PersenInfoBean persenInfoBean) {
        // Stops the pull-to-refresh spinner first, whatever the response holds.
        smartRefresh.finishRefresh();
        // The VIP flag is stored through App.saveInt before the UI branch. A value of 0 hides the
        // member icon and shows 立即开通, 1 shows the icon with 立即续费, and any other value leaves both
        // as they were.
        App.saveInt("isVip", persenInfoBean.getIsVip());
        if (persenInfoBean.getIsVip() == 0) {
            ivMember.setVisibility(View.GONE);
            tvOpenVip.setText("立即开通");
        } else if (persenInfoBean.getIsVip() == 1) {
            ivMember.setVisibility(View.VISIBLE);
            tvOpenVip.setText("立即续费");
        }

        // An empty icon leaves the current avatar in place; otherwise Glide loads it cropped to a
        // circle.
        if (EmptyUtils.isNotEmpty(persenInfoBean.getIcon())) {
            GlideUtils.load(mActivity, ivAvatar, persenInfoBean.getIcon(), new Transformation[]{new CropCircleTransformation(mActivity)});
        }
        if (EmptyUtils.isNotEmpty(persenInfoBean.getNick())) {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(persenInfoBean.getNick());
        } else {
            tvUserName.setVisibility(View.INVISIBLE);
        }
        if (EmptyUtils.isNotEmpty(persenInfoBean.getMobile())) {
            tvUserMobile.setVisibility(View.VISIBLE);
            // Keeps the first three and the last four of eleven digits, so 13812345678 shows as
            // 138****5678. A string shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            String phoneNum = persenInfoBean.getMobile().substring(0, 3) + "****" + persenInfoBean.getMobile().substring(7, 11);
            tvUserMobile.setText(phoneNum);
        } else {
            tvUserMobile.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void requestUserInfoFailed(String errMsg) {
        // The spinner stops on failure too, and then the error text is shown as a toast.
        smartRefresh.finishRefresh();
        showToast(errMsg);
    }

    @Override
    public void requestMessageCountSuccess(MessageCountBean messageCountBean) {
        // A missing or zero count hides the badge. Any other value, say 5, is shown as 5.
        if (EmptyUtils.isEmpty(messageCountBean.getCount()) || messageCountBean.getCount() == 0) {
            tvMsgNum.setVisibility(View.INVISIBLE);
        } else {
            tvMsgNum.setVisibility(View.VISIBLE);
            tvMsgNum.setText(String.valueOf(messageCountBean.getCount()));
        }
    }

    @Override
    public void requestMessageCountFailed(String errMsg) {

        // There is no finishRefresh here, because only the user-info callbacks end the refresh.
        showToast(errMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintabMine(MaintabMine maintabMine) {
        // autoRefresh shows the refresh header and fires the OnRefreshListener set in initView, so
        // both requests run again.
        smartRefresh.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserInfo updateUserInfo) {
        // Only the profile card is reloaded; the badge is left alone.
        mPresenter.requestUserInfo("soy.user.queryUserInfo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePush(ReceivePush receivePush) {
        // A push always triggers a count request, without the isLogin check used elsewhere.
        mPresenter.requestMessageCount("soy.message.count");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageRefresh(MessageRefresh messageRefresh) {
        // When logged in, the count is reloaded and the avatar shakes for one second. User info is
        // reloaded in both cases.
        if (UiCoreHelper.getProxy().isLogin()) {
            mPresenter.requestMessageCount("soy.message.count");
            startShakeByPropertyAnim(ivAvatar, 0.9f, 1.1f, 10, 1000);
        }
        mPresenter.requestUserInfo("soy.user.queryUserInfo");
    }
}
