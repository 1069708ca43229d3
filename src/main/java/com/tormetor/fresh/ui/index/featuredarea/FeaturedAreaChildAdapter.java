/*
 * Binds product rows of a topic listing into grid cells: picture, name, description, sale price,
 * optional member price, a struck-through original price when isRobing() is true, an in-cart count
 * and a sold-out overlay. The base adapter hands each row's bean to onBindViewHolder, and
 * ViewHolder looks up the cell's views once per inflate. One registered listener receives both
 * cell taps and add-to-cart taps, each reported with the bound position.
 */
package com.tormetor.fresh.ui.index.featuredarea;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.TopicCategoryBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;

public class FeaturedAreaChildAdapter extends BaseRvAdapter<TopicCategoryBean.ListBean,FeaturedAreaChildAdapter.ViewHolder> {

    private Activity mActivity;

    public FeaturedAreaChildAdapter(Activity activity) {
        mActivity=activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_featured_area, parent, false));
    }

    /**
     * Each visibility is set in both branches because recycled holders keep the previous row's
     * state; leaving a branch out would show another product's badge, price or overlay.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, TopicCategoryBean.ListBean listBean) {
        Glide.with(mActivity)
             .load(listBean.getMainPicture())
                .asBitmap()
             .into(holder.mIvIcon);
        holder.mTvTitle.setText(listBean.getName());
        holder.mTvDesc.setText(listBean.getDescription());
        holder.mTvPrice.setText("¥" + listBean.getSalePrice());
        holder.mTvOldPrice.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the member-price row's space in the cell when there is
        // no member price.
        if (EmptyUtils.isEmpty(listBean.getMemberPrice())) {
            holder.mLl_member.setVisibility(View.INVISIBLE);
        }else {
            holder.mLl_member.setVisibility(View.VISIBLE);
            holder.mTvMemberPrice.setText("¥" + listBean.getMemberPrice());
        }
        if (!listBean.isRobing()) {
            holder.mTvOldPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvOldPrice.setVisibility(View.VISIBLE);
            // The strikethrough span covers the whole string, yen sign included, so an original
            // price of 12.5 is drawn as a struck-through "¥12.5".
            Spannable spannable = new SpannableString("¥" + listBean.getPrice());
            spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvOldPrice.setText(spannable);
        }
        // The count badge appears only for positive quantities; zero or negative hides it. The
        // fragment raises this value after a successful add and rebinds the row.
        if (listBean.getQuantity() > 0) {
            holder.mTvAddNum.setText(String.valueOf(listBean.getQuantity()));
            holder.mTvAddNum.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAddNum.setVisibility(View.GONE);
        }
        // Inventory of zero or less shows the sold-out overlay and dims the add button to half
        // opacity; the button still takes taps, so the fragment checks inventory again before
        // adding.
        if(listBean.getInventory()<=0){
            holder.mRlSaleOver.setVisibility(View.VISIBLE);
            holder.mIvAddShopCar.setAlpha(0.5f);
        }else {
            holder.mRlSaleOver.setVisibility(View.GONE);
            holder.mIvAddShopCar.setAlpha(1f);
        }
        // Listeners are attached only if one was registered before this bind. The add-to-cart
        // callback passes the product image view, not the button, along with the position given to
        // this bind.
        if (mFeaturedAreaChildClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFeaturedAreaChildClickLitener.onFeaturedAreaChildClick(holder.itemView, position);
                }
            });
            holder.mIvAddShopCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFeaturedAreaChildClickLitener.onFeaturedAreaAddShopCarClick(holder.mIvIcon,position);
                }
            });
        }
    }

    /**
     * Caches the cell's child views at creation so binding does no view lookups.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvIcon;
        private final ImageView mIvAddShopCar;
        private final TextView mTvTitle;
        private final TextView mTvDesc;
        private final TextView mTvTips;
        private final TextView mTvPrice;
        private final TextView mTvOldPrice;
        private final TextView mTvMemberPrice;
        private final TextView mTvAddNum;
        private final RelativeLayout mRlSaleOver;
        private final LinearLayout mLl_member;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_sales_icon);
            mIvAddShopCar = (ImageView) itemView.findViewById(R.id.iv_add_shopcar);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            mTvMemberPrice = (TextView) itemView.findViewById(R.id.tv_member_price);
            mTvAddNum = (TextView) itemView.findViewById(R.id.tv_added_num);
            mRlSaleOver = (RelativeLayout) itemView.findViewById(R.id.rl_sale_over);
            mLl_member = (LinearLayout) itemView.findViewById(R.id.ll_member);
        }
    }

    /**
     * One listener shared by every cell; while it is null, taps do nothing.
     */
    private OnFeaturedAreaChildClickListener mFeaturedAreaChildClickLitener;

    public interface OnFeaturedAreaChildClickListener {
        void onFeaturedAreaChildClick(View itemView, int position);

        void onFeaturedAreaAddShopCarClick(ImageView shopCarView, int position);
    }

    /**
     * Call before rows are bound, since onBindViewHolder checks the listener at bind time.
     */
    public void setFeaturedAreaChildClickLitener(OnFeaturedAreaChildClickListener featuredAreaChildClickLitener) {
        mFeaturedAreaChildClickLitener = featuredAreaChildClickLitener;
    }
}
