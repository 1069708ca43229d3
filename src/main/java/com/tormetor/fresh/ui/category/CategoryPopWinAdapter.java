/*
 * Shows second-level category names as tag chips in a RecyclerView. Each chip is styled as
 * selected or normal from its item's isSelect flag. A tap passes the chip and its position to a
 * listener, which CategoryTopTagsDialog supplies. Like the left list, the adapter only reads the
 * flag, so the look changes only after the data changes and the chip is bound again.
 */
package com.tormetor.fresh.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CategoryRightBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class CategoryPopWinAdapter extends BaseRvAdapter<CategoryRightBean.TwoCategoryVosBean, CategoryPopWinAdapter.ViewHolder> {

    /**
     * Any Context works; it is used only to resolve colors and drawables.
     */
    private Context mActivity;

    /**
     * Read at bind time, so it must be set before the chips are bound or they get no tap handler.
     */
    private OnCategoryPopWinItemClickLitsener mPopWinItemClickLitsener;

    public void setOnTopTypeClickLitsener(OnCategoryPopWinItemClickLitsener popWinItemClickLitsener) {
        mPopWinItemClickLitsener = popWinItemClickLitsener;
    }

    public CategoryPopWinAdapter(Context activity) {
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_catogry_popup_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, CategoryRightBean.TwoCategoryVosBean categoryTypeBean) {
        holder.mTvTip.setText(categoryTypeBean.getName());

        // 0 means unselected: normal color and normal shape. Any other value uses the selected
        // color and shape.
        if (categoryTypeBean.getIsSelect() == 0) {//未选中
            holder.mTvTip.setTextColor(mActivity.getResources().getColor(R.color.catogry_type_normal));
            holder.mTvTip.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_gray_8_nomal));
        } else {
            holder.mTvTip.setTextColor(mActivity.getResources().getColor(R.color.catogry_type_selected));
            holder.mTvTip.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_gray_8_select));
        }

        if (mPopWinItemClickLitsener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is captured at bind time and indexes the data passed to setData.
                    mPopWinItemClickLitsener.mPopWinItemClick(holder.itemView, position);
                }
            });
        }

    }

    public interface OnCategoryPopWinItemClickLitsener {
        void mPopWinItemClick(View view, int position);
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvTip;

        public ViewHolder(View view) {
            super(view);
            mTvTip = itemView.findViewById(R.id.tv_catogry_tip);

        }
    }
}
