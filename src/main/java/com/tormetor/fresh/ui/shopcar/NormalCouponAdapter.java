/*
 * Fills the claimable-coupon rows of the bottom pop-up with amount, threshold, name, type and
 * expiry text. Each row gets a claimable or a received background based on the coupon's isReceive
 * value. Taps go to an OnNormalCouponItemClickListener, which BottomCouponPopWindow implements to
 * claim the coupon.
 */
package com.tormetor.fresh.ui.shopcar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

/**
 * Desc：普通优惠券Adapter
 */
public class NormalCouponAdapter extends BaseRvAdapter<ShopCarCouponBean.ListBean, NormalCouponAdapter.ViewHolder> {

    private OnNormalCouponItemClickListener mNormalCouponItemClickListener;
    /**
     * Needed to reach the resources for the row backgrounds.
     */
    private Activity mActivity;

    public NormalCouponAdapter(Activity activity){
        mActivity=activity;
    }

    public void setNormalCouponItemClickListener(OnNormalCouponItemClickListener normalCouponItemClickListener) {
        mNormalCouponItemClickListener = normalCouponItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_normal_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, ShopCarCouponBean.ListBean listBean) {
        // Installed only when a listener is present at bind time. The click passes the position
        // captured during this bind.
        if (mNormalCouponItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNormalCouponItemClickListener.onNormalCouponItemClick(position);
                }
            });
        }
        // For a coupon with amount 10 and amountCondition 99, the row reads "¥ 10", "满99使用" and
        // "10元专享券", and the expiry text follows "有效期至".
        holder.mTvAmount.setText("¥ "+listBean.getAmount());
        holder.mTvAmountCondition.setText("满"+listBean.getAmountCondition()+"使用");
        holder.mTvCouponName.setText(listBean.getAmount()+"元专享券");
        holder.mTvTypeValue.setText(listBean.getTypeValue());
        holder.mTvExpTime.setText("有效期至"+listBean.getExpTime());
        // Both branches set a background because rows are recycled. isReceive 0 shows the
        // claimable image and every other value shows the received one; BottomCouponPopWindow
        // switches a row to the received image by setting the value to 1 after a claim.
        if (listBean.getIsReceive() == 0){//可领取
            holder.mLlCoupon.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_bottom_coupon_bg));
        }else{
            holder.mLlCoupon.setBackground(mActivity.getResources().getDrawable(R.mipmap.ic_mine_coupon_received));
        }
    }


    public class ViewHolder extends BaseRvViewHolder {

        private final TextView mTvAmount;
        private final TextView mTvAmountCondition;
        private final ImageView mIvVipIcon;
        private final TextView mTvCouponName;
        private final TextView mTvTypeValue;
        private final TextView mTvExpTime;
        private final LinearLayout mLlCoupon;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            mTvAmountCondition = (TextView) itemView.findViewById(R.id.tv_amountCondition);
            mIvVipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_icon);
            mTvCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            mTvTypeValue = (TextView) itemView.findViewById(R.id.tv_type_value);
            mTvExpTime = (TextView) itemView.findViewById(R.id.tv_exp_time);
            mLlCoupon = (LinearLayout) itemView.findViewById(R.id.ll_coupon);

        }
    }

    /**
     * Receives the position of the tapped coupon row.
     */
    public interface OnNormalCouponItemClickListener{
        void onNormalCouponItemClick(int position);
    }

}
