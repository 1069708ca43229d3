/*
 * Binds each of the user's coupons to a card row. The text fields come from the coupon's amount,
 * spending threshold, type label and expiry time. The card background and a shadow overlay are
 * chosen by the coupon's use-type string, which uses the same codes the fragment acts on when a
 * row is tapped.
 */
package com.tormetor.fresh.ui.mine.minecoupon.couponchild;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.UserCouponListBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class MineCouponAdapter extends BaseRvAdapter<UserCouponListBean.CouponsBean, MineCouponAdapter.ViewHolder> {
    /**
     * Used only to load the card background drawables.
     */
    private Activity mActivity;

    public MineCouponAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving attachment to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_mine_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, UserCouponListBean.CouponsBean couponsBean) {
        // 绑定布局数据
        holder.mTvCouponPrice.setText("¥ " + couponsBean.getAmount());
        holder.mTvCouponPrice.setText("¥ " + couponsBean.getAmount());
        // For an amount of 10 and a condition of 99, the row reads "¥ 10", "满99使用" and "10元专享券".
        holder.mTvPriceOvercut.setText("满" + couponsBean.getAmountCondition() + "使用");
        holder.mTvCouponName.setText(couponsBean.getAmount() + "元专享券");
        holder.mTvCouponType.setText(couponsBean.getTypeValue());
        holder.mTvCouponDay.setText("有效期至" + couponsBean.getExpTime());

        // 是否被使用 1 未使用 2 已使用 3 已结束
        if (couponsBean.getUseType().equals("1")) {
            holder.mRlCoupon.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_mine_coupon_touse));
            holder.mViewShadow.setVisibility(View.GONE);
        } else if (couponsBean.getUseType().equals("2")) {
            holder.mRlCoupon.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_mine_coupon_used));
            holder.mViewShadow.setVisibility(View.VISIBLE);
        } else if (couponsBean.getUseType().equals("3")) {
            holder.mRlCoupon.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_mine_coupon_expird));
            holder.mViewShadow.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Looks up the row's views once per holder so that binding does no lookups, using ids from
     * item_mine_coupon.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final RelativeLayout mRlCoupon;
        private final LinearLayout mLlCouponLeft;
        private final TextView mTvCouponPrice;
        private final TextView mTvPriceOvercut;
        private final ImageView mIvIsVip;
        private final TextView mTvCouponName;
        private final TextView mTvCouponType;
        private final TextView mTvCouponDay;
        private final View mViewShadow;

        public ViewHolder(View itemView) {
            super(itemView);
            // 优惠卷布局
            mRlCoupon = itemView.findViewById(R.id.rl_mine_coupon);
            // 左边布局
            mLlCouponLeft = itemView.findViewById(R.id.ll_coupon_Left);
            // 满减价格
            mTvCouponPrice = itemView.findViewById(R.id.tv_coupon_price);
            // 优惠文案
            mTvPriceOvercut = itemView.findViewById(R.id.tv_coupon_overcut);
            // 是否会员
            mIvIsVip = itemView.findViewById(R.id.iv_is_vip);
            // 优惠卷名字
            mTvCouponName = itemView.findViewById(R.id.tv_coupon_name);
            // 优惠卷类型
            mTvCouponType = itemView.findViewById(R.id.tv_coupon_type);
            // 优惠卷有效期
            mTvCouponDay = itemView.findViewById(R.id.tv_coupon_day);
            // 阴影视图
            mViewShadow = itemView.findViewById(R.id.shadow);
        }
    }
}
