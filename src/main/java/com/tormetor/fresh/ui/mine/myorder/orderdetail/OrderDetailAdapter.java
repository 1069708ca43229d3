/*
 * Binds the line items of an order detail (OrderDetailBean.ItemVosBean) into rows inflated from
 * item_order_status, showing picture, name, unit price with quantity, total price and an optional
 * description block. The hosting screen registers an OnOrderStatusItemClickListener through
 * setItemClickListener. After that, each bound row's add-to-cart view reports the row's adapter
 * position back through that listener.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.OrderDetailBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;

public class OrderDetailAdapter extends BaseRvAdapter<OrderDetailBean.ItemVosBean, OrderDetailAdapter.ViewHolder> {

    /**
     * Context handed to GlideUtils when loading each row's product picture.
     */
    private Activity mActivity;
    public OnOrderStatusItemClickListener mItemClickListener;

    public OrderDetailAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only rows bound after this call get a click handler, so set it before the data is shown or
     * rebind the rows afterwards.
     */
    public void setItemClickListener(OnOrderStatusItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public OrderDetailAdapter.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_status, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderDetailAdapter.ViewHolder holder, final int position, OrderDetailBean.ItemVosBean bean) {
        GlideUtils.load(mActivity, holder.mIvAvatar, bean.getProdMainPicture());
        holder.mTvName.setText(bean.getProdName());
        holder.mTvNumAndPrice.setText("单价: ¥" + bean.getProdMemberPrice() + "数量: " + bean.getQuantity());
        holder.mTvPrice.setText("¥" + bean.getProdMemberPriceSum());

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // row with no description could keep showing the fee block of the row previously bound to
        // that holder.
        if (EmptyUtils.isEmpty(bean.getDescription()))
            holder.mLlBackFee.setVisibility(View.GONE);
        else {
            holder.mLlBackFee.setVisibility(View.VISIBLE);
            holder.mTvBackFee.setText(bean.getDescription());
        }
        // With no listener the add-to-cart view gets no handler at all. The position is captured
        // at bind time, so that value is reported even if the list shifts before the row is
        // rebound.
        if (mItemClickListener !=null){
            holder.mTvAddShopCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onAddShopCarClick(position);
                }
            });
        }
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvAvatar;
        private final TextView mTvName;
        private final TextView mTvNumAndPrice;
        private final TextView mTvPrice;
        private final TextView mTvAddShopCar;
        private final LinearLayout mLlBackFee;
        private final TextView mTvBackFee;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvNumAndPrice = itemView.findViewById(R.id.tv_num_price);
            mTvAddShopCar = itemView.findViewById(R.id.tv_add_shopcar);
            mLlBackFee = itemView.findViewById(R.id.ll_backfee);
            mTvBackFee = itemView.findViewById(R.id.tv_back_fee);
        }
    }

    /**
     * Callback for the add-to-cart action; the int is the adapter position captured when the
     * tapped row was bound.
     */
    public interface OnOrderStatusItemClickListener {
        void onAddShopCarClick(int position);
    }
}
