/*
 * Lists order-cancellation reasons, each row showing the reason title and a tick icon drawn from
 * that reason's selection flag. The popup's item clicks leave exactly one flag set.
 */
package com.tormetor.fresh.ui.mine.myorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CancelReason;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class CancelOrderAdapter extends BaseRvAdapter<CancelReason, CancelOrderAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_cancel_order,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, CancelReason cancelReason) {
        //绑定数据
        holder.mTvCancel.setText(cancelReason.getTitle());

        // Only 0 means unselected, so any other value, not just 1, draws the ticked icon from the
        // shopping-cart select drawables.
        if (cancelReason.getIsSelected()==0){
            holder.mIvCancel.setImageResource(R.drawable.ic_shopcar_unselect);
        }else {
            holder.mIvCancel.setImageResource(R.drawable.ic_shopcar_select);
        }
    }

    /**
     * Holds the title text and tick icon, looked up once from item_cancel_order.
     */
    public  class ViewHolder extends BaseRvViewHolder{
        private final TextView mTvCancel;
        private final ImageView mIvCancel;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCancel = itemView.findViewById(R.id.tv_title);
            mIvCancel = itemView.findViewById(R.id.iv_cancel);
        }
    }
}
