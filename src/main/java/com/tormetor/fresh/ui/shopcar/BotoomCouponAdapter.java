/*
 * Supplies the rows of the VIP coupon list inside BottomCouponPopWindow, which registers only an
 * item-click listener on it. Items are typed as NullData, and each row is inflated from
 * item_bottom_coupon.
 */
package com.tormetor.fresh.ui.shopcar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

/**
 * Desc: vip优惠券adapter
 */
public class BotoomCouponAdapter extends BaseRvAdapter<NullData, BotoomCouponAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout's own size
        // parameters and leaves attaching the row to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_bottom_coupon,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, NullData commodityBeans) {

    }

    public class ViewHolder extends BaseRvViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
