/*
 * Feeds a StickyListHeaders list with a flat list of products. Consecutive products that share a
 * second-level category id appear under one sticky header. getView fills each product row: image,
 * name, description, sale price, struck-through original price, member price, cart quantity and
 * sold-out overlay. getHeaderView fills the category header from the product at the requested
 * position, showing its name and the sales and price sort indicators. Taps on add-to-cart, the row
 * and both header sort controls go, with their position, to one OnDishesAddShopCarClickListener.
 * The list passed in is stored as given, so later edits to it show after notifyDataSetChanged.
 */
package com.tormetor.fresh.ui.category;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CategoryRightBean;
import com.whr.lib.baseui.utils.EmptyUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CategoryListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * One entry per product row. Headers come from this list too, since each product carries its
     * category name, id and both sort click states.
     */
    private List<CategoryRightBean.TwoCategoryVosBean.ProdVosBean> mPlanDetails;
    /**
     * Product rows attach tap handlers only when this is set.
     */
    private OnDishesAddShopCarClickListener mOnDishesAddShopCarClickListener;

    public void setOnDishesAddShopCarClickListener(OnDishesAddShopCarClickListener onDishesAddShopCarClickListener) {
        mOnDishesAddShopCarClickListener = onDishesAddShopCarClickListener;
    }

    public CategoryListAdapter(Activity context, List<CategoryRightBean.TwoCategoryVosBean.ProdVosBean> mPlanDetails) {
        inflater = LayoutInflater.from(context);
        this.mPlanDetails = mPlanDetails;
        this.mActivity = context;
    }

    public int getCount() {
        return mPlanDetails.size();
    }

    public Object getItem(int position) {
        return mPlanDetails.get(position);
    }

    /**
     * The id is just the position, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new view inflates its children once and caches them in the tag; a recycled view reads
        // them back. Because recycled rows keep old state, every visibility below is set in both
        // branches.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_proj_plan, parent, false);
            holder.rl_itemview = (RelativeLayout) convertView.findViewById(R.id.rl_itemview);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_add_shopcar = (ImageView) convertView.findViewById(R.id.iv_add_shopcar);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.tv_bluecard_price = (TextView) convertView.findViewById(R.id.tv_bluecard_price);
            holder.tv_bluecard_tips = (TextView) convertView.findViewById(R.id.tv_bluecard_tips);
            holder.tv_added_num = (TextView) convertView.findViewById(R.id.tv_added_num);
            holder.rl_sale_over = (RelativeLayout) convertView.findViewById(R.id.rl_sale_over);
            holder.ll_member = (LinearLayout) convertView.findViewById(R.id.ll_member);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryRightBean.TwoCategoryVosBean.ProdVosBean planDetail = mPlanDetails.get(position);

        // A null entry leaves the recycled row's previous content on screen, while the click
        // handlers further down are still attached.
        if (planDetail != null) {
            Glide.with(mActivity)
                    .load(planDetail.getMainPicture())
                    .asBitmap()
                    .into(holder.iv_icon);

            holder.tv_title.setText(planDetail.getName());
            holder.tv_desc.setText(planDetail.getDescription());
            // The sale price is shown as returned, after a yen sign; a price of 12.5 would read
            // "¥12.5".
            holder.tv_price.setText("¥" + planDetail.getSalePrice());

            //是否划线价
            if (planDetail.isRobing()) {

                // Shown only when isRobing is true, as the original price struck through.
                holder.tv_old_price.setVisibility(View.VISIBLE);

                Spannable string = new SpannableString("¥" + planDetail.getPrice());
                // The strike covers the whole text, sign included; "¥20" is spanned from 0 to 3.
                string.setSpan(new StrikethroughSpan(), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                holder.tv_old_price.setText(string);
            } else {
                // GONE frees the space the old price took.
                holder.tv_old_price.setVisibility(View.GONE);
            }

            // With no member price the block is INVISIBLE rather than GONE, so it keeps its space
            // and the row layout does not shift.
            if (EmptyUtils.isEmpty(planDetail.getMemberPrice())) {
                holder.ll_member.setVisibility(View.INVISIBLE);
            } else {
                holder.ll_member.setVisibility(View.VISIBLE);
                holder.tv_bluecard_price.setText("¥" + planDetail.getMemberPrice());
            }

            // A quantity of 0 hides the badge; 3 shows "3".
            if (planDetail.getQuantity() == 0) {
                holder.tv_added_num.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_added_num.setVisibility(View.VISIBLE);
                holder.tv_added_num.setText(planDetail.getQuantity() + "");
            }

            // Stock of zero or below shows the sold-out overlay and dims the add button to half
            // opacity. The button's tap handler is still attached below.
            if (planDetail.getInventory() <= 0) {
                holder.rl_sale_over.setVisibility(View.VISIBLE);
                holder.iv_add_shopcar.setAlpha(0.5f);
            } else {
                holder.rl_sale_over.setVisibility(View.GONE);
                holder.iv_add_shopcar.setAlpha(1f);
            }

        }

        // New handlers are made on every bind, replacing those left on a recycled row, so the
        // position they report is this row's.
        if (mOnDishesAddShopCarClickListener != null) {
            holder.iv_add_shopcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the product image rather than the tapped button.
                    mOnDishesAddShopCarClickListener.onAddShopCarClick(holder.iv_icon, position);
                }
            });
            holder.rl_itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDishesAddShopCarClickListener.onCommodityItemClick(holder.rl_itemview, position);
                }
            });
        }

        return convertView;
    }

    /**
     * The sticky-header library asks for this with a product position. The header's data is read
     * from that product.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.proj_plans_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            holder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);

            holder.tv_sort_price = (TextView) convertView.findViewById(R.id.tv_sort_price);
            holder.ll_price_sort = (LinearLayout) convertView.findViewById(R.id.ll_price_sort);
            holder.iv_sort_price = (ImageView) convertView.findViewById(R.id.iv_sort_price);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Handlers are reattached on each call and report the position of the product this header
        // was requested for.
        holder.ll_price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDishesAddShopCarClickListener.onHeaderPriceSortClick(holder.ll_price_sort, position);
            }
        });

        holder.tv_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDishesAddShopCarClickListener.onHeaderSalesSortClick(holder.tv_sales, position);
            }
        });

        String headerText = mPlanDetails.get(position).getTwoCategoryName();

        holder.text.setText(headerText);

        // 0 gives the normal color and 1 yellow. Any other value leaves whatever color the
        // recycled header had.
        if (mPlanDetails.get(position).getSaleNumClick() == 0) {
            holder.tv_sales.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));
        } else if (mPlanDetails.get(position).getSaleNumClick() == 1) {
            holder.tv_sales.setTextColor(mActivity.getResources().getColor(R.color.text_color_yellow));
        }

        // 0 gives normal color and the neutral arrow, 1 yellow and the up arrow, 2 yellow and the
        // down arrow. Other values keep the recycled state.
        if (mPlanDetails.get(position).getSalePriceClick() == 0) {
            holder.tv_sort_price.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));
            holder.iv_sort_price.setImageResource(R.mipmap.ic_sort_arrow_normal);
        } else if (mPlanDetails.get(position).getSalePriceClick() == 1) {
            holder.tv_sort_price.setTextColor(mActivity.getResources().getColor(R.color.text_color_yellow));
            holder.iv_sort_price.setImageResource(R.mipmap.ic_sort_arrow_up);
        } else if (mPlanDetails.get(position).getSalePriceClick() == 2) {
            holder.tv_sort_price.setTextColor(mActivity.getResources().getColor(R.color.text_color_yellow));
            holder.iv_sort_price.setImageResource(R.mipmap.ic_sort_arrow_down);
        }


        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Products with the same category id share one header. The id must parse as a long; a null
        // or non-numeric id throws NumberFormatException.
        String header_id = mPlanDetails.get(position).getTwoCategoryId();
        return Long.parseLong(header_id);
    }

    /**
     * Two row callbacks (add to cart, item tap) and two header callbacks (sales sort, price sort),
     * each given the view and position.
     */
    public interface OnDishesAddShopCarClickListener {
        void onAddShopCarClick(ImageView view, int position);

        void onCommodityItemClick(View view, int position);

        void onHeaderSalesSortClick(View view, int position);

        void onHeaderPriceSortClick(View view, int position);
    }

    class HeaderViewHolder {
        TextView text;
        TextView tv_sales;
        TextView tv_sort_price;
        ImageView iv_sort_price;
        LinearLayout ll_price_sort;
    }

    class ViewHolder {
        ImageView iv_icon, iv_add_shopcar;
        TextView tv_title, tv_desc, tv_price, tv_old_price, tv_bluecard_price, tv_bluecard_tips, tv_added_num;
        RelativeLayout rl_sale_over, rl_itemview;
        LinearLayout ll_member;
    }
}
