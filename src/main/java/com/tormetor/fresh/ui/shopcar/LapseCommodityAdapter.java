/*
 * Shows the unavailable products of the shopping cart. Each row gets the product's main picture
 * and name, and a tap reports the row position to an optional listener.
 */
package com.tormetor.fresh.ui.shopcar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.ShopCarBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

/**
 * Desc：失效提示购物车Adapter
 */
public class LapseCommodityAdapter extends BaseRvAdapter<ShopCarBean.UnAvailableListBean,LapseCommodityAdapter.ViewHolder>{

    /**
     * Context used to load images through GlideUtils.
     */
    private Activity mActivity;
    private onLapseCommodityClickListener mOnLapseCommodityClickListener;

    public void setOnLapseCommodityClickListener(onLapseCommodityClickListener onLapseCommodityClickListener) {
        mOnLapseCommodityClickListener = onLapseCommodityClickListener;
    }

    public LapseCommodityAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_lapse,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, ShopCarBean.UnAvailableListBean unAvailableListBean) {
        GlideUtils.load(mActivity,holder.mIvShopCarImag,unAvailableListBean.getProdMainPicture());
        holder.mTvCommodityName.setText(unAvailableListBean.getProdName());
        // The click handler is installed only when a listener was set before binding. It reports
        // the position the row had when it was bound.
        if (mOnLapseCommodityClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnLapseCommodityClickListener.onLapseCommodityClick(position);
                }
            });
        }
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvShopCarImag;
        private final TextView mTvCommodityName;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_lapse. A missing one leaves the field null, and binding
            // then throws.
            mIvShopCarImag = (ImageView) itemView.findViewById(R.id.iv_lapse_pic);
            mTvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);

        }
    }

    /**
     * Receives the adapter position of the tapped unavailable product.
     */
    public interface onLapseCommodityClickListener{
        void onLapseCommodityClick(int position);
    }
}
