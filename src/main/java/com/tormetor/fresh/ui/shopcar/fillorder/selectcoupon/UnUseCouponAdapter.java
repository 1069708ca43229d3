/*
 * Renders coupons that can't be applied to the order as list rows. It uses the same text fields as
 * the can-use rows but its own row layout. Rows are display-only: no click handler is set, so
 * these coupons can't be picked.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.selectcoupon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.UseCouponBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class UnUseCouponAdapter extends BaseRvAdapter<UseCouponBean.NotAvailaVosBean, UnUseCouponAdapter.ViewHolder> {

    @Override
    public UnUseCouponAdapter.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_unuse_coupon, parent, false));
    }

    /**
     * position is unused here, since nothing on the row reacts to taps.
     */
    @Override
    public void onBindViewHolder(final UnUseCouponAdapter.ViewHolder holder, final int position, UseCouponBean.NotAvailaVosBean notAvailaVosBean) {

        // Texts follow the can-use format. For example, amount "5" and condition "50" show "¥5",
        // "满50可用" and "5元专享券".
        holder.mTvPrice.setText("¥" + notAvailaVosBean.getAmount());
        holder.mTvOverCut.setText("满" + notAvailaVosBean.getAmountCondition() + "可用");
        holder.mTvCouponName.setText(notAvailaVosBean.getAmount() + "元专享券");
        holder.mTvCouponType.setText(notAvailaVosBean.getTypeValue());
        holder.mTvCouponDay.setText("有效期至" + notAvailaVosBean.getExpTime());

    }

    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvPrice;
        private final TextView mTvOverCut;
        private final TextView mTvCouponName;
        private final TextView mTvCouponType;
        private final TextView mTvCouponDay;

        /**
         * The view ids match the can-use layout's ids, so both holders look up their fields the
         * same way.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvPrice = itemView.findViewById(R.id.tv_coupon_price);
            mTvOverCut = itemView.findViewById(R.id.tv_coupon_overcut);
            mTvCouponName = itemView.findViewById(R.id.tv_coupon_name);
            mTvCouponType = itemView.findViewById(R.id.tv_coupon_type);
            mTvCouponDay = itemView.findViewById(R.id.tv_coupon_day);
        }
    }
}
