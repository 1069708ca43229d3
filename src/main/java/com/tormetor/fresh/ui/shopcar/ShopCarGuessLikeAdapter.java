/*
 * Feeds a recycler list of "guess you like" rows and forwards taps on them to a listener.
 * onCreateViewHolder inflates the row layout, and the ViewHolder caches its child views once.
 * onBindViewHolder attaches a row click and an add-to-cart icon click, and both report the row's
 * position. The listener is checked at bind time, so it has to be set before rows are bound for
 * those rows to respond.
 */
package com.tormetor.fresh.ui.shopcar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class ShopCarGuessLikeAdapter extends BaseRvAdapter<NullData, ShopCarGuessLikeAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Null until setOnGuessItemClickLitener is called. Rows bound while it is null get no click
     * handlers until they are bound again.
     */
    private OnGuessItemClickListener mOnGuessItemClickLitener;

    public void setOnGuessItemClickLitener(OnGuessItemClickListener mOnGuessItemClickLitener) {
        this.mOnGuessItemClickLitener = mOnGuessItemClickLitener;
    }

    public ShopCarGuessLikeAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_shopcar_guess_like, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, NullData nullData) {
        if (mOnGuessItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnGuessItemClickLitener.onGuessItemClick(position);
                }
            });
            holder.mIvAddShopCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped icon view itself along with the position, so the receiver
                    // has the on-screen view that was pressed.
                    mOnGuessItemClickLitener.onGuessAddShopCarClick(holder.mIvAddShopCar, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports exactly ten rows, whatever data the base adapter holds.
        return 10;
    }

    public interface OnGuessItemClickListener {
        void onGuessItemClick(int pos);

        void onGuessAddShopCarClick(ImageView imageView, int position);
    }

    /**
     * Inner class whose constructor looks up all eight child views once per inflated row, so
     * binding does not search the view tree again.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvSalesIcon;
        private final TextView mTvTitle;
        private final TextView mTvDesc;
        private final TextView mTvTipTag;
        private final TextView mTvPrice;
        private final TextView mTvOldPrice;
        private final ImageView mIvAddShopCar;
        private final TextView mTvAddNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvSalesIcon = (ImageView) itemView.findViewById(R.id.iv_sales_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvTipTag = (TextView) itemView.findViewById(R.id.tv_tips);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            mIvAddShopCar = (ImageView) itemView.findViewById(R.id.iv_add_shopcar);
            mTvAddNum = (TextView) itemView.findViewById(R.id.tv_added_num);
        }
    }
}
