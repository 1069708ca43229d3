/*
 * A bottom-anchored pop-up lists claimable coupons and VIP coupons while it dims the host
 * activity. The constructor builds the dim overlay and its fade animations, and initDialog then
 * inflates the content and wires the two RecyclerViews. show places the window and adds the
 * overlay, and every dismissal runs onDismiss, which removes the overlay again. Taps on normal
 * coupons go to the onDialogClickListener, and the tapped coupon is marked received locally.
 */
package com.tormetor.fresh.ui.shopcar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.utils.CommonUtils;
import com.whr.lib.baseui.refresh.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：底部优惠券PopWindow
 */
public class BottomCouponPopWindow extends PopupWindow implements PopupWindow.OnDismissListener,View.OnClickListener, BaseRvAdapter.OnItemClickListener,NormalCouponAdapter.OnNormalCouponItemClickListener{

    /**
     * The constructor replaces this empty list with the caller's list, and changeCouponStatus
     * edits that list's entries by position.
     */
    private List<ShopCarCouponBean.ListBean> mCouponList = new ArrayList<>();

    private ImageView mIvOutPopWindow;
    private TextView mTvOpenVip;
    private RecyclerView mMRvNormalCoupon;
    private RecyclerView mRvBotoomCoupon;
    private BotoomCouponAdapter mBotoomCouponAdapter;

    private Activity mActivity;
    private FrameLayout mFramLayout;
    private Animation mBGInanim;
    private Animation mBGOutanim;
    /**
     * onNormalCouponItemClick calls this without a null check, so it must be set before a normal
     * coupon is tapped.
     */
    private onDialogClickListener dialogClickListener;
    private NormalCouponAdapter mNormalCouponAdapter;

    public BottomCouponPopWindow(Activity context, List<ShopCarCouponBean.ListBean> couponList){
        super();
        mActivity = context;
        mCouponList = couponList;
        mFramLayout = new FrameLayout(mActivity);
        // The overlay is a full frame of translucent black (alpha 0x66 out of 0xFF), which bgAlpha
        // lays over the activity's decor view.
        mFramLayout.setBackgroundColor(Color.parseColor("#66000000"));
        // initDialog runs afterwards and calls setFocusable(true), so the window ends up focusable
        // despite this call.
        setOutsideTouchable(false);
        setFocusable(false);
        setAnimationStyle(R.style.anim_pop_ipad);
        setBackgroundDrawable(new ColorDrawable(0x0));
        mBGInanim = new AlphaAnimation(0.0F, 1.0F);
        mBGInanim.setDuration(500);
        mBGOutanim = new AlphaAnimation(1.0F, 0.0F);
        mBGOutanim.setDuration(500);
        // With itself as dismiss listener, every dismissal removes the dim overlay, whatever
        // closed the window.
        this.setOnDismissListener(this);

        initDialog();
    }

    private void initDialog() {
        setFocusable(true);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_botoom_coupon, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mIvOutPopWindow = (ImageView) view.findViewById(R.id.iv_out_popwindow);
        mTvOpenVip = (TextView) view.findViewById(R.id.tv_open_vip);
        mMRvNormalCoupon = (RecyclerView) view.findViewById(R.id.rv_normal_coupon);
        mRvBotoomCoupon = (RecyclerView) view.findViewById(R.id.rv_bottom_coupon);

        mIvOutPopWindow.setOnClickListener(this);
        mTvOpenVip.setOnClickListener(this);


        //普通优惠券
        mNormalCouponAdapter = new NormalCouponAdapter(mActivity);
        mNormalCouponAdapter.setNormalCouponItemClickListener(this);
        LinearLayoutManager normalMannager = new LinearLayoutManager(mActivity);
        mMRvNormalCoupon.setNestedScrollingEnabled(false);
        mMRvNormalCoupon.setLayoutManager(normalMannager);
        mMRvNormalCoupon.setAdapter(mNormalCouponAdapter);
        // The coupons reach the adapter once, here. Later changes reach the screen through the
        // notify calls in changeCouponStatus and onNormalCouponItemClick.
        mNormalCouponAdapter.setData(mCouponList);

        //vip优惠券
        mBotoomCouponAdapter = new BotoomCouponAdapter();
        mBotoomCouponAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRvBotoomCoupon.setNestedScrollingEnabled(false);
        mRvBotoomCoupon.setLayoutManager(manager);
        mRvBotoomCoupon.setAdapter(mBotoomCouponAdapter);

    }

    public BottomCouponPopWindow setDialogClickListener(BottomCouponPopWindow.onDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        ToastUtils.showShort("点击了会员优惠券"+position);
    }

    @Override
    public void onNormalCouponItemClick(int position) {
        // Clicks that CommonUtils.isFastDoubleClick flags are ignored, and only coupons with
        // isReceive 0 are claimed. For a tap on position 2, the listener gets 2 and that coupon's
        // id, the entry is set to 1 and only that row is redrawn, so a second tap on it does
        // nothing.
        if (!CommonUtils.isFastDoubleClick()){
            final String couponID = mNormalCouponAdapter.getData().get(position).getId();
            final int isReceive = mNormalCouponAdapter.getData().get(position).getIsReceive();
            if (isReceive == 0){
                dialogClickListener.onPositiveClick(position,couponID);
                mNormalCouponAdapter.getData().get(position).setIsReceive(1);
                mNormalCouponAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 领取优惠券之后 更改优惠券状态
     * @param position
     */
    public void changeCouponStatus(int position) {
        // Marks the entry in the constructor's list and redraws every row. An out-of-range
        // position throws from List.get.
        mCouponList.get(position).setIsReceive(1);
        mNormalCouponAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
        bgAlpha(1);
    }

    @Override
    public void onClick(View v) {
        // The VIP button notifies the listener without closing the window. The close icon
        // dismisses first, which runs onDismiss and removes the overlay, and notifies afterwards.
        switch (v.getId()){
            case R.id.tv_open_vip://去开通vip
                ToastUtils.showShort("去开通vip");
                if (dialogClickListener != null){
                    dialogClickListener.onDissListener();
                }
                break;
            case R.id.iv_out_popwindow:
                dismiss();
                if (dialogClickListener != null){
                    dialogClickListener.onDissListener();
                }
                break;
        }

    }
    /**
     * Flag 0 attaches the overlay only if it has no parent yet, so repeated calls never add it
     * twice, and sets the fade-in. Any other flag sets the fade-out and removes the overlay if it
     * is still attached to this decor view. clearAnimation first drops the animation left by the
     * previous call.
     */
    private void bgAlpha(int flag) {
        ViewGroup rootView = (ViewGroup) mActivity.getWindow()
                .getDecorView();
        mFramLayout.clearAnimation();
        if (flag == 0) {
            if (mFramLayout.getParent() == null) {
                rootView.addView(mFramLayout);
            }
            mFramLayout.setAnimation(mBGInanim);
        } else {
            mFramLayout.setAnimation(mBGOutanim);
            if (mFramLayout.getParent() == rootView) {
                rootView.removeView(mFramLayout);
            }
        }
    }

    /**
     * The window is shown at the bottom of parent's window with no offset, and the overlay is
     * added right after.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        bgAlpha(0);
    }

    /**
     * onPositiveClick carries the position and coupon id of a claim. onDissListener reports the
     * VIP button or the close icon.
     */
    public interface onDialogClickListener {
        void onPositiveClick(int position,String couponID);
        void  onDissListener();
    }
}
