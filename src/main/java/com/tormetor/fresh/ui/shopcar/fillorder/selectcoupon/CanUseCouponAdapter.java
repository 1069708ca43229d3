/*
 * Renders the coupons that can be applied to the current order as list rows and reports taps on
 * them. The fragment sets a click listener. Each bind attaches that listener to the row along with
 * the row's bind-time position, so the listener can read the tapped item back from the adapter's
 * data. Row text is built from the item's amount, spending threshold, type value and expiry time.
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

public class CanUseCouponAdapter extends BaseRvAdapter<UseCouponBean.AvailaVosBean, CanUseCouponAdapter.ViewHolder> {
    /**
     * Must be called before rows are bound, because onBindViewHolder only attaches a click handler
     * when this listener is already set.
     */
    public void setCanUseCouponItemClickListener(OnCanUseCouponItemClickListener canUseCouponItemClickListener) {
        mCanUseCouponItemClickListener = canUseCouponItemClickListener;
    }

    private CanUseCouponAdapter.OnCanUseCouponItemClickListener mCanUseCouponItemClickListener;

    public interface OnCanUseCouponItemClickListener {
        void onCanUseItemClick(View view, int position);
    }

    @Override
    public CanUseCouponAdapter.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_canuse_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final CanUseCouponAdapter.ViewHolder holder, final int position, UseCouponBean.AvailaVosBean availaVosBean) {
        // The anonymous handler captures position from this bind, so a tap reports the index the
        // row held when it was last bound.
        if (mCanUseCouponItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCanUseCouponItemClickListener.onCanUseItemClick(holder.itemView,position);
                }
            });
        }
        // Each field is concatenated as is. For example, amount "10" and condition "99" give
        // "¥10", "满99可用" and "10元专享券". A null getter value shows as the text "null".
        holder.mTvPrice.setText("¥"+availaVosBean.getAmount());
        holder.mTvOverCut.setText("满"+availaVosBean.getAmountCondition()+"可用");
        holder.mTvCouponName.setText(availaVosBean.getAmount()+"元专享券");
        holder.mTvCouponType.setText(availaVosBean.getTypeValue());
        holder.mTvCouponDay.setText("有效期至" + availaVosBean.getExpTime());

    }

    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvPrice;
        private final TextView mTvOverCut;
        private final TextView mTvCouponName;
        private final TextView mTvCouponType;
        private final TextView mTvCouponDay;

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
