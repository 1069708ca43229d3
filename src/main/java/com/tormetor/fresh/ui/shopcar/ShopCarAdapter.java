/*
 * Shows the available products of the shopping cart. Each bind fills the name, picture, sale price
 * and quantity, adds a struck-through original price when one exists, and sets the checkbox from
 * the item's flag. When a listener is set, taps on the row, the minus and plus icons, the checkbox
 * and the quantity text are each reported with the row position. The listener makes all changes to
 * the cart.
 */
package com.tormetor.fresh.ui.shopcar;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.ShopCarBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;

/**
 * Desc：购物车列表Adapter
 */
public class ShopCarAdapter extends BaseRvAdapter<ShopCarBean.AvailableListBean, ShopCarAdapter.ViewHolder> {


    private OnShopCarItemClickListener mOnShopCarItemClickListener;
    /**
     * Context used to load images through GlideUtils.
     */
    private Activity mActivity;

    public ShopCarAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setOnShopCarItemClickListener(OnShopCarItemClickListener onShopCarItemClickListener) {
        mOnShopCarItemClickListener = onShopCarItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_shopcar, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, final ShopCarBean.AvailableListBean shoppingCartBean) {

        holder.mTvCommodityName.setText(shoppingCartBean.getProdName());
        GlideUtils.load(mActivity, holder.mIvShowIcon, shoppingCartBean.getProdMainPicture());
        holder.mTvCommodityPrice.setText("¥" + shoppingCartBean.getSalePrice());
        // The quantity is converted to a String first, because passing the int straight to setText
        // would be read as a string resource id.
        holder.mTvCommodityNum.setText(String.valueOf(shoppingCartBean.getQuantity()));
        // INVISIBLE rather than GONE keeps the space of the original-price slot, so rows without a
        // price keep the same layout.
        if (EmptyUtils.isEmpty(shoppingCartBean.getProdPrice())) {
            holder.mTvProdPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvProdPrice.setVisibility(View.VISIBLE);
            // The span covers the whole text, including the currency sign. For a prodPrice of 12.5
            // the text is "¥12.5", and all five characters are struck through.
            SpannableString spannableString = new SpannableString("¥" + shoppingCartBean.getProdPrice());
            StrikethroughSpan span = new StrikethroughSpan();
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvProdPrice.setText(spannableString);
        }

        // Only flag 1 counts as selected. Both branches are needed because a recycled holder would
        // otherwise keep the previous row's check state.
        if (shoppingCartBean.getFlag() == 1) {
            holder.ckOneChose.setChecked(true);
        } else {
            holder.ckOneChose.setChecked(false);
        }
        // Handlers are attached only when a callback was set before binding, and each one captures
        // this bind's position.
        if (mOnShopCarItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnShopCarItemClickListener.onShopCarItemClick(holder.itemView, position);
                }
            });
            holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity TextView is passed along with the position, so the callback has
                    // the view that shows the number.
                    mOnShopCarItemClickListener.onShopCarDeleteCountClick(position, holder.mTvCommodityNum);
                }
            });
            holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnShopCarItemClickListener.onShopCarAddCountClick(position, holder.mTvCommodityNum);
                }
            });
            holder.ckOneChose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read from the bean when the click happens. The callback
                    // therefore gets the selection state from before this tap, even though the
                    // CheckBox has already toggled its own check mark.
                    mOnShopCarItemClickListener.checkGroup(position, shoppingCartBean.getFlag());
                }
            });
            holder.mTvCommodityNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the number itself is reported apart from the plus and minus icons.
                    mOnShopCarItemClickListener.onQuantityClick(position);
                }
            });
        }
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final CheckBox ckOneChose;
        private final ImageView mIvShowIcon;
        private final TextView mTvCommodityName;
        private final TextView mTvCommodityAttr;
        private final TextView mTvCommodityPrice;
        private final ImageView mIvDelete;
        private final ImageView mIvAdd;
        private final TextView mTvCommodityNum;
        private final TextView mTvProdPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ckOneChose = (CheckBox) itemView.findViewById(R.id.ck_chose);
            mIvShowIcon = (ImageView) itemView.findViewById(R.id.iv_show_pic);
            mTvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);//商品名称
            mTvCommodityAttr = (TextView) itemView.findViewById(R.id.tv_commodity_attr);//商品属性：规格
            mTvCommodityPrice = (TextView) itemView.findViewById(R.id.tv_commodity_price);//价格
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);//减减
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);//加加
            mTvCommodityNum = (TextView) itemView.findViewById(R.id.tv_commodity_show_num);//数量显示
            mTvProdPrice = (TextView) itemView.findViewById(R.id.tv_prod_price);
        }
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnShopCarItemClickListener {
        void onShopCarItemClick(View view, int position);

        void onShopCarDeleteCountClick(int position, View view);

        void onShopCarAddCountClick(int position, View view);

        void checkGroup(int position, int checkStatus);

        void onQuantityClick(int position);
    }
}
