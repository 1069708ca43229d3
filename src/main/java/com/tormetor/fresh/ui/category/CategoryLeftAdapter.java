/*
 * Renders the left-hand list of top-level categories in a RecyclerView, one title per row. Each
 * row is styled from its item's isSelect flag, and a tap passes the row and its position to a
 * listener. The adapter only reads isSelect, so a highlight moves only after the caller changes
 * the flags and the rows are bound again.
 */
package com.tormetor.fresh.ui.category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.AllCategoryBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class CategoryLeftAdapter extends BaseRvAdapter<AllCategoryBean.OneCategoryVosBean, CategoryLeftAdapter.ViewHolder> {

    private Activity mActivity;

    public void setLeftItemClickListener(OnCategoryLeftItemClickListener leftItemClickListener) {
        mLeftItemClickListener = leftItemClickListener;
    }

    /**
     * Optional. It is read at bind time, so rows bound before setLeftItemClickListener get no tap
     * handler until they are bound again.
     */
    private OnCategoryLeftItemClickListener mLeftItemClickListener;

    public CategoryLeftAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_catogry_left, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, AllCategoryBean.OneCategoryVosBean categoryBean) {

        holder.mTvTitle.setText(categoryBean.getName());

        // 0 is the normal state. Any other value gets the selected style: white background,
        // visible side tag and black title.
        if (categoryBean.getIsSelect() == 0) {//正常状态

            holder.itemView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_main_bg));
            holder.mViewTag.setVisibility(View.INVISIBLE);
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));

        } else {
            holder.itemView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            holder.mViewTag.setVisibility(View.VISIBLE);
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
        }

        if (mLeftItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is the bind-time index captured as final, so it matches the data
                    // only until items move without a rebind.
                    mLeftItemClickListener.onLeftItemClick(holder.itemView, position);
                }
            });
        }

    }

    public interface OnCategoryLeftItemClickListener {
        void onLeftItemClick(View view, int position);
    }

    /**
     * Caches the title and the side tag marker, looked up once per inflated row.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvTitle;
        private final View mViewTag;

        public ViewHolder(View convertView) {
            super(convertView);
            mViewTag = convertView.findViewById(R.id.view_left_tag);
            mTvTitle = convertView.findViewById(R.id.tv_left_title);
        }
    }
}
