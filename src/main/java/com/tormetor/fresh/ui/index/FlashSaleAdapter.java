/*
 * Binds flash-sale products into cells showing a picture, name, sale price, struck-through
 * original price, quantity badge and sold-out overlay. Glide loads the picture through the hosting
 * activity. An optional OnFlashSaleClickListener receives both a tap on the cell and a tap on the
 * add-to-cart icon, each with the adapter position. Every visibility and alpha value is set in
 * both branches, so recycled cells carry no state from a previous product.
 */
package com.tormetor.fresh.ui.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.FlashSaleBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class FlashSaleAdapter extends BaseRvAdapter<FlashSaleBean.ListBean, FlashSaleAdapter.ViewHolder> {

    private Activity mActivity;
    private OnFlashSaleClickListener mOnFlashSaleClickLitener;

    public FlashSaleAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_index_flash_sale, null));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, FlashSaleBean.ListBean item) {
        Glide.with(mActivity).load(item.getMainPicture()).asBitmap().into(holder.mIvIcon);
        holder.mTvTitle.setText(item.getName());
        holder.mTvPrice.setText("¥" + item.getRobPrice());
        // The original price is first set as plain text so it can be read back below and wrapped
        // in a span.
        holder.mTvOldPrice.setText("¥" + item.getPrice());
        holder.mTvOldPrice.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));
        //设置中划线
        Spannable spannable = new SpannableString(holder.mTvOldPrice.getText().toString());  //构建一个SpannableString对象
        StrikethroughSpan span = new StrikethroughSpan();
        // The span covers the whole string. For a price of 12.5 the text is ¥12.5, so the span
        // runs from 0 to 5 and also strikes through the currency sign.
        spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mTvOldPrice.setText(spannable);
        // A positive quantity such as 3 shows the badge reading 3, while zero or any negative
        // count hides it.
        if (item.getQuantity() > 0) {
            holder.mTvAddNum.setVisibility(View.VISIBLE);
            holder.mTvAddNum.setText(String.valueOf(item.getQuantity()));
        } else {
            holder.mTvAddNum.setVisibility(View.GONE);
        }

        // Zero or negative inventory shows the sold-out overlay and dims the cart icon to half
        // opacity. The alpha only changes its look, since the cart click handler below is attached
        // whatever the inventory.
        if (item.getInventory() <= 0) {
            holder.mRlSaleOver.setVisibility(View.VISIBLE);
            holder.mIvAddShopCar.setAlpha(0.5f);
        } else {
            holder.mRlSaleOver.setVisibility(View.GONE);
            holder.mIvAddShopCar.setAlpha(1f);
        }
        // Handlers are attached only when a listener is already set at bind time, and rebinding
        // replaces them together with the captured position.
        if (mOnFlashSaleClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFlashSaleClickLitener.onIndexFlashSaleClick(holder.itemView, position);
                }
            });

            holder.mIvAddShopCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product picture, not the cart icon, is handed to the listener along with
                    // the position.
                    mOnFlashSaleClickLitener.onFlashShopCarClick(holder.mIvIcon, position);
                }
            });
        }
    }

    public void setOnFlashSaleClickListener(OnFlashSaleClickListener litener) {
        mOnFlashSaleClickLitener = litener;
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mIvIcon;
        private final ImageView mIvAddShopCar;
        private final TextView mTvTitle;
        private final TextView mTvPrice;
        private final TextView mTvOldPrice;
        private final RelativeLayout mRlSaleOver;
        private final TextView mTvAddNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_flashsale_icon);
            mIvAddShopCar = (ImageView) itemView.findViewById(R.id.iv_add_shopcar);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            mTvAddNum = (TextView) itemView.findViewById(R.id.tv_added_num);
            mRlSaleOver = (RelativeLayout) itemView.findViewById(R.id.rl_sale_over);
        }
    }

    /**
     * Both callbacks get the adapter position captured when the cell was bound.
     */
    public interface OnFlashSaleClickListener {
        public void onIndexFlashSaleClick(View view, int position);

        public void onFlashShopCarClick(ImageView view, int position);

    }
}
