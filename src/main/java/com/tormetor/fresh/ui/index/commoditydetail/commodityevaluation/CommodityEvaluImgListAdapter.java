/*
 * Shows one review's pictures as rounded images and reports taps to the registered listener. Each
 * PicturesBean carries the image URL plus the index and product id of the review it belongs to, so
 * a tap can be traced to both the review and the picture within it. The listener has to be set
 * before items are bound, because binding attaches a click handler only when one is present.
 */
package com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.PicturesBean;
import com.tormetor.fresh.widget.GlideRoundTransform;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

public class CommodityEvaluImgListAdapter extends BaseRvAdapter<PicturesBean, CommodityEvaluImgListAdapter.ViewHolder> {

    private Activity mActivity;
    private onEvaluImgItemClickListener mOnEvaluImgItemClickListener;

    public void setOnEvaluImgItemClickListener(onEvaluImgItemClickListener onEvaluImgItemClickListener) {
        mOnEvaluImgItemClickListener = onEvaluImgItemClickListener;
    }

    public interface onEvaluImgItemClickListener{

        /**
         * Receives the tapped item view, the review index and product id stored in the bean, and
         * the picture's index in this adapter.
         */
        void clickEvaluImgItem(View view ,int evaluPosition, String prodId, int imgPosition);

    }
    public CommodityEvaluImgListAdapter(Activity activity ) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_evalution_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, PicturesBean picturesBean) {

        // The check runs at bind time, so a listener set after an item is bound has no effect on
        // that item until it is bound again.
        if (mOnEvaluImgItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index this item had when it was bound, which is the
                    // picture's index within its review.
                    mOnEvaluImgItemClickListener.clickEvaluImgItem(holder.itemView,picturesBean.getEvaluaPosition(),picturesBean.getProdId(),position);
                }
            });
        }

        // Loads the picture URL into the image view with a GlideRoundTransform built from the
        // activity and the value 8.
        GlideUtils.load(mActivity, holder.mIvImg, picturesBean.getPicture(),
                new Transformation[]{new GlideRoundTransform(mActivity, 8)});
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mIvImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvImg = itemView.findViewById(R.id.iv_image);
        }
    }
}
