/*
 * Shows the coupon strip above the shopping cart list. Each row states one coupon's threshold and
 * discount in a single line, and a tap reports the row position to an optional
 * ShopCarTopCouponClickListener.
 */
package com.tormetor.fresh.ui.shopcar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

/**
 * Desc：购物车上方优惠卷Adapter
 */
public class ShopCarCouponAdapter extends BaseRvAdapter<ShopCarCouponBean.ListBean, ShopCarCouponAdapter.ViewHolder> {

    private ShopCarTopCouponClickListener mShopCarTopCouponClickListener;


    public void setShopCarTopCouponClickListener(ShopCarTopCouponClickListener shopCarTopCouponClickListener) {
        mShopCarTopCouponClickListener = shopCarTopCouponClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_shopcar_top_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, ShopCarCouponBean.ListBean listBean) {
        // The handler is set only when a listener exists at bind time, and it reports the position
        // captured during this bind.
        if (mShopCarTopCouponClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShopCarTopCouponClickListener.onTopCouponItemClick(position);
                }
            });
        }
        // With amountCondition 99 and amount 10, the title reads "满99减10".
        holder.mTvTitle.setText("满" + listBean.getAmountCondition() + "减" + listBean.getAmount());

    }


    public class ViewHolder extends BaseRvViewHolder {

        private final TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_coupon_title);
        }
    }

    /**
     * Receives the position of the tapped coupon row.
     */
    public interface ShopCarTopCouponClickListener {
        void onTopCouponItemClick(int position);
    }
}
