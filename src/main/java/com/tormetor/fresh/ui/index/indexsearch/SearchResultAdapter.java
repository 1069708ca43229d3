/*
 * Binds product entries from a search result into item_featured_area rows, showing the image,
 * name, prices, member price, a sold-out cover and the quantity already in the cart. When an item
 * is on rob sale, the row shows the rob price as the main price and the regular price struck
 * through. Otherwise it shows the regular price and hides the old-price view. Taps on the row and
 * on its add-to-cart icon go, with the bound position, to an OnSearchItemClickListener set on the
 * adapter.
 */
package com.tormetor.fresh.ui.index.indexsearch;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CategorySearchBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;

/**
 * 搜索结果adapter
 */
public class SearchResultAdapter extends BaseRvAdapter<CategorySearchBean.ListBean, SearchResultAdapter.ViewHolder> {

    /**
     * This is read only when a row is bound, so a listener set after rows are bound applies only
     * to rows bound afterwards.
     */
    private OnSearchItemClickListener mOnSearchItemClickListener;
    /**
     * Context passed to GlideUtils for loading each item image.
     */
    private Activity mActivity;


    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        mOnSearchItemClickListener = onSearchItemClickListener;
    }

    public SearchResultAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the item view to the list
        // itself.
        return new ViewHolder(
                layoutInflater.inflate(R.layout.item_featured_area, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final SearchResultAdapter.ViewHolder holder, final int position, CategorySearchBean.ListBean listBean) {
        GlideUtils.load(mActivity, holder.mIvIcon, listBean.getMainPicture());
        holder.mTvTitle.setText(listBean.getName());
        if(listBean.isRobing()) {
            // For an item on rob sale with rob price 8 and price 10, the main price reads ¥8 and
            // the old price reads ¥10 struck through.
            holder.mTvPrice.setText("¥" +listBean.getRobPrice());
            holder.mTvOldPrice.setText("¥" +listBean.getPrice());
            String robPriceStr = "¥" + listBean.getPrice();
            Spannable spannable = new SpannableString(robPriceStr);
            StrikethroughSpan span = new StrikethroughSpan();
            // The strike span covers the whole text, currency sign included; the setText that
            // follows replaces the plain text set a few lines above.
            spannable.setSpan(span, 0, robPriceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            holder.mTvOldPrice.setText(spannable);
            holder.mTvOldPrice.setVisibility(View.VISIBLE);
            holder.mTvMemberPrice.setText("¥" +listBean.getMemberPrice());
        } else {
            holder.mTvPrice.setText("¥" +listBean.getPrice());
            holder.mTvOldPrice.setVisibility(View.GONE);
            holder.mTvMemberPrice.setText("¥" +listBean.getMemberPrice());
        }
        // The member row is hidden whenever the member price is empty, even though both branches
        // above set its text.
        if (EmptyUtils.isEmpty(listBean.getMemberPrice())) {
            holder.mLlMember.setVisibility(View.GONE);
        } else {
            holder.mLlMember.setVisibility(View.VISIBLE);
        }
        //售完
        if (listBean.getInventory()<=0) {
            // An inventory of zero or less counts as sold out, so the cover shows and the add icon
            // dims to half opacity. The icon is not disabled, so taps still reach the listener.
            holder.mRlSaleOver.setVisibility(View.VISIBLE);
            holder.mIvAdd.setAlpha(0.5f);
        } else {
            holder.mRlSaleOver.setVisibility(View.GONE);
            holder.mIvAdd.setAlpha(1);
        }

        // A quantity of 0 hides the badge; any other value, negative included, is shown as its
        // number.
        if (listBean.getQuantity() == 0) {
            holder.mTvAddedNum.setVisibility(View.GONE);
        } else {
            holder.mTvAddedNum.setText("" + listBean.getQuantity());
            holder.mTvAddedNum.setVisibility(View.VISIBLE);
        }

        // Click handlers are attached only when a listener exists, and each one reports the
        // position passed to this bind call.
        if (mOnSearchItemClickListener != null) {
            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSearchItemClickListener.onCommodityItemClick(holder.itemView, position);
                }
            });

            holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSearchItemClickListener.onAddShopCarClick(holder.mIvAdd, position);
                }
            });
        }
    }

    /**
     * Looks up each child view once per holder, so binding a row doesn't repeat findViewById.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvIcon;
        private final ImageView mIvAdd;
        private final TextView mTvAddedNum;
        private final TextView mTvTitle;
        private final TextView mTvDesc;
        private final TextView mTvTips;
        private final TextView mTvPrice;
        private final TextView mTvMemberPrice;
        private final TextView mTvOldPrice;
        private final LinearLayout mLlMember;
        private final RelativeLayout mRlSaleOver;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_sales_icon);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add_shopcar);
            mTvAddedNum = (TextView) itemView.findViewById(R.id.tv_added_num);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mTvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvMemberPrice = (TextView) itemView.findViewById(R.id.tv_member_price);
            mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            mLlMember = (LinearLayout) itemView.findViewById(R.id.ll_member);
            mRlSaleOver = (RelativeLayout) itemView.findViewById(R.id.rl_sale_over);
        }
    }

    /**
     * Receives row taps: onCommodityItemClick gets the whole item view and onAddShopCarClick gets
     * the add icon, both with the row position from bind time.
     */
    public interface OnSearchItemClickListener {
        void onCommodityItemClick(View view, int position);

        void onAddShopCarClick(ImageView iv_add_shopcar, int position);
    }
}
