/*
 * Binds featured-topic entries into list cells that show a title and a label. Each cell is styled
 * as selected or normal from the entry's isSelect flag. The hosting activity supplies the colors
 * and backgrounds. An optional listener set through setOnFeaturedAreaClickListener receives the
 * tapped cell view and its adapter position.
 */
package com.tormetor.fresh.ui.index;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.IndexTopicBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class FeaturedAreaAdapter extends BaseRvAdapter<IndexTopicBean.ListBean, FeaturedAreaAdapter.ViewHolder> {

    /**
     * Used only to read colors and drawables from its resources while binding.
     */
    private Activity mActivity;
    private OnFeaturedAreaClickListener mOnFeaturedAreaClickListener;

    public interface OnFeaturedAreaClickListener {
        public void onFeatureAreaClick(View view, int position);
    }

    public FeaturedAreaAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setOnFeaturedAreaClickListener(OnFeaturedAreaClickListener onFeaturedAreaClickListener) {
        mOnFeaturedAreaClickListener = onFeaturedAreaClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root of item_index_bottom gets no layout params from
        // the RecyclerView at inflate time.
        return new ViewHolder(inflater.inflate(R.layout.item_index_bottom, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, IndexTopicBean.ListBean itemInfo) {
        // A handler is attached only if a listener exists at bind time, and cells bound before
        // setOnFeaturedAreaClickListener get none until they are bound again. Rebinding with a
        // listener replaces the handler, so the captured position follows the current item.
        if (mOnFeaturedAreaClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnFeaturedAreaClickListener.onFeatureAreaClick(holder.itemView, position);
                }
            });
        }
        holder.mTvTitle.setText(itemInfo.getName());
        holder.mTvDesc.setText(itemInfo.getLabel());
        // Only 0 means unselected, and any other value, such as 1, takes the selected colors and
        // background. Both branches set all three properties, so a recycled cell keeps none of the
        // previous entry's style.
        if (itemInfo.getIsSelect() == 0) {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.corlor_index_butoom_normal_1));
            holder.mTvDesc.setTextColor(mActivity.getResources().getColor(R.color.corlor_index_butoom_normal_2));
            holder.mTvDesc.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_indexrv_title_normal));
        } else {
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.corlor_index_butoom_select_1));
            holder.mTvDesc.setTextColor(mActivity.getResources().getColor(R.color.corlor_index_butoom_select_2));
            holder.mTvDesc.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_indexrv_title_true));
        }
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final LinearLayout mLlFeatured;
        private final TextView mTvTitle;
        private final TextView mTvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlFeatured = (LinearLayout) itemView.findViewById(R.id.ll_featured);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
