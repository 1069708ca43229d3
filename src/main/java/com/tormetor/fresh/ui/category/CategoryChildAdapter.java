/*
 * Adapter for a row of second-level category tags. Each bean's name becomes the tag text, and its
 * isSelect flag picks one of two colour and background pairs. Taps are passed to the registered
 * listener with the bound position, and that listener decides which tag becomes selected.
 */
package com.tormetor.fresh.ui.category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CategoryRightBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

/**
 * Horizontal strip of second-level category tags above the product list; selection comes from
 * each bean's isSelect flag.
 */
public class CategoryChildAdapter extends BaseRvAdapter<CategoryRightBean.TwoCategoryVosBean, CategoryChildAdapter.ViewHolder> {

    /**
     * Used only to reach resources for the tag colours and backgrounds.
     */
    private Activity mActivity;

    private OnTopTypeClickLitsener mTopTypeClickLitsener;

    public void setOnTopTypeClickLitsener(OnTopTypeClickLitsener topTypeClickLitsener) {
        mTopTypeClickLitsener = topTypeClickLitsener;
    }

    public CategoryChildAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_catogry_child_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, CategoryRightBean.TwoCategoryVosBean categoryTypeBean) {
        holder.mTvTip.setText(categoryTypeBean.getName());

        // Any non-zero flag, such as 1, falls to the selected colours.
        if (categoryTypeBean.getIsSelect() == 0) {//未选中
            holder.mTvTip.setTextColor(mActivity.getResources().getColor(R.color.catogry_type_normal));
            holder.mTvTip.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_gray_8_nomal));
        } else {
            holder.mTvTip.setTextColor(mActivity.getResources().getColor(R.color.catogry_type_selected));
            holder.mTvTip.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_gray_8_select));
        }

        // The listener is read at bind time, so it must be set before rows are bound; a row bound
        // while it is null gets no click handler.
        if (mTopTypeClickLitsener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    mTopTypeClickLitsener.onCategoryTopTypeClick(holder.itemView, position);
                }
            });
        }
    }

    public interface OnTopTypeClickLitsener {
        void onCategoryTopTypeClick(View view, int p);
    }

    /**
     * Caches the tag's TextView so each bind skips the lookup.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvTip;

        public ViewHolder(View view) {
            super(view);
            mTvTip = itemView.findViewById(R.id.tv_catogry_tip);
        }
    }
}
