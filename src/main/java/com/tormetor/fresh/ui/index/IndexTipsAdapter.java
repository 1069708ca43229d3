/*
 * Adapts banner tip beans to list rows. Each row shows a tip's text and an image loaded through
 * Glide from its URL. Row clicks are reported to an optional listener together with the row's
 * bound position.
 */
package com.tormetor.fresh.ui.index;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.IndexBannerAdsBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

public class IndexTipsAdapter extends BaseRvAdapter<IndexBannerAdsBean.TipsBean, IndexTipsAdapter.ViewHolder> {

    /**
     * Used as the Glide load context for each row's image.
     */
    private Activity mActivity;
    private OnIndexTipsClickListener mOnTipsClickLitener;

    public IndexTipsAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent, and the holder looks up the image and text
        // views once.
        return new ViewHolder(inflater.inflate(R.layout.item_index_tip, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, IndexBannerAdsBean.TipsBean tipsBean) {
        holder.mTvIndexTips.setText(tipsBean.getContent());
        // The image is loaded from the tip's URL into the row's ImageView on every bind.
        GlideUtils.load(mActivity, holder.mIvIndexTips, tipsBean.getImageUrl());
        // A click handler is attached only if a listener was already set when the row was bound.
        // Setting a listener later affects a row only after that row is bound again.
        if (mOnTipsClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not one recomputed at
                    // click time.
                    mOnTipsClickLitener.onIndexTipsClick(holder.itemView, position);
                }
            });
        }
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvIndexTips;
        private final TextView mTvIndexTips;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvIndexTips = (ImageView) itemView.findViewById(R.id.iv_index_tips);
            mTvIndexTips = (TextView) itemView.findViewById(R.id.tv_index_tips);
        }
    }

    public interface OnIndexTipsClickListener {
        void onIndexTipsClick(View itemView, int position);
    }

    /**
     * Stores the listener used by later binds. Passing null stops new handlers from being
     * attached.
     */
    public void setOnTipsClickListener(OnIndexTipsClickListener litener) {
        mOnTipsClickLitener = litener;
    }
}
