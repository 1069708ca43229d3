/*
 * Renders each review with its avatar, name, time, text, VIP badge, a five-star rating and a
 * three-column grid of picture thumbnails. Each bind builds a new CommodityEvaluImgListAdapter for
 * that row's grid and registers this adapter as its click listener. A thumbnail tap therefore goes
 * from the picture adapter to clickEvaluImgItem and on to the listener set through
 * setOnEvalutionImagItemClickListener, which is the fragment. The row position is stored in every
 * PicturesBean, so the tap names the review it came from.
 */
package com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.bean.PicturesBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class CommodityEvalutionAdapter extends BaseRvAdapter<EvaluateListBean.ListBean, CommodityEvalutionAdapter.ViewHolder>
        implements CommodityEvaluImgListAdapter.onEvaluImgItemClickListener {

    private Activity mActivity;
    private onEvalutionImagItemClickListener mOnEvalutionImagItemClickListener;
    /**
     * Replaced on every bind, so this field refers to the picture adapter of the most recently
     * bound row. Each row's grid keeps its own instance through setAdapter.
     */
    private CommodityEvaluImgListAdapter mEvaluImgListAdapter;

    public interface onEvalutionImagItemClickListener {
        /**
         * evaluPosition is the review's index in this adapter's data, and position is the
         * picture's index within that review.
         */
        void onClickImagItem(View view, int evaluPosition, String prodId, int position);

    }

    public void setOnEvalutionImagItemClickListener(onEvalutionImagItemClickListener onItemClickWithDataCallback) {
        mOnEvalutionImagItemClickListener = onItemClickWithDataCallback;
    }

    public CommodityEvalutionAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_evalution, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, EvaluateListBean.ListBean listBean) {

        // A new picture adapter for each bind means recycled holders do not share picture data
        // between rows.
        mEvaluImgListAdapter = new CommodityEvaluImgListAdapter(mActivity);
        mEvaluImgListAdapter.setOnEvaluImgItemClickListener(this);

        // Three columns. GridLayoutManager extends LinearLayoutManager, which is why this
        // assignment compiles.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 3);
        holder.mRvImage.setLayoutManager(linearLayoutManager);
        holder.mRvImage.setAdapter(mEvaluImgListAdapter);
        // With nested scrolling off, the outer review list does the scrolling.
        holder.mRvImage.setNestedScrollingEnabled(false);

        GlideUtils.load(mActivity, holder.mIvAvatar, listBean.getIcon(),
                new Transformation[]{new CropCircleTransformation(mActivity)});

        holder.mTvName.setText(listBean.getNick());
        holder.mTvCommentTime.setText(listBean.getCreateTime());

        holder.mTvComment.setText(listBean.getContent());

        if (listBean.isVip()) {
            holder.mIvIsVip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so VIP and non-VIP rows lay out
            // the same.
            holder.mIvIsVip.setVisibility(View.INVISIBLE);
        }



        // The level arrives as a string, and parseInt throws NumberFormatException if it is null
        // or not a plain integer.
        int level = Integer.parseInt(listBean.getLevel());

        // Level n lights the first n stars, so level 3 shows stars 1 to 3 selected and stars 4 and
        // 5 unselected. A value outside 0 to 5 matches no branch and leaves the stars as the
        // holder last showed them.
        if (level == 0) {
            holder.ivStar1.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar2.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar3.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar4.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar5.setImageResource(R.mipmap.ic_star_unselect);
        } else if (level == 1) {
            holder.ivStar1.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar2.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar3.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar4.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar5.setImageResource(R.mipmap.ic_star_unselect);
        } else if (level == 2) {
            holder.ivStar1.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar2.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar3.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar4.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar5.setImageResource(R.mipmap.ic_star_unselect);
        } else if (level == 3) {
            holder.ivStar1.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar2.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar3.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar4.setImageResource(R.mipmap.ic_star_unselect);
            holder.ivStar5.setImageResource(R.mipmap.ic_star_unselect);
        } else if (level == 4) {
            holder.ivStar1.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar2.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar3.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar4.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar5.setImageResource(R.mipmap.ic_star_unselect);
        } else if (level == 5) {
            holder.ivStar1.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar2.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar3.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar4.setImageResource(R.mipmap.ic_star_selected);
            holder.ivStar5.setImageResource(R.mipmap.ic_star_selected);
        }

        holder.mIsSatisfaction.setText(listBean.getLevelValue());

        // With no pictures, the grid is removed from the layout entirely.
        if (EmptyUtils.isEmpty(listBean.getPictures())) {
            holder.mRvImage.setVisibility(View.GONE);
        } else {
            holder.mRvImage.setVisibility(View.VISIBLE);
            mEvaluImgListAdapter.clear();
            List<PicturesBean> mPicturesBeans = new ArrayList<>();
            // Each thumbnail URL is wrapped with the row position, product id and review text so a
            // tap can be traced back to its review; the fragment reads the full-size URLs later
            // from the review itself.
            for (int i = 0; i < listBean.getPictures().size(); i++) {
                mPicturesBeans.add(new PicturesBean(listBean.getPictures().get(i).getThum(),
                        position, listBean.getProdId(), listBean.getContent()));
            }
            mEvaluImgListAdapter.setData(mPicturesBeans);
        }
    }

    @Override
    public void clickEvaluImgItem(View view, int evaluPosition, String prodId, int imgPosition) {
        // Taps are dropped when no listener has been registered.
        if (mOnEvalutionImagItemClickListener != null) {
            mOnEvalutionImagItemClickListener.onClickImagItem(view,evaluPosition, prodId, imgPosition);
        }
    }

    /**
     * Looks up every view of the item_evalution row once, when the holder is created, so binding
     * only has to set content.
     */
    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mIvAvatar;
        private final TextView mTvName;
        private final TextView mTvCommentTime;
        private final TextView mTvComment;
        private final ImageView ivStar1;
        private final ImageView ivStar2;
        private final ImageView ivStar3;
        private final ImageView ivStar4;
        private final ImageView ivStar5;
        private final TextView mIsSatisfaction;
        private final TextView mIsComment;
        private final RecyclerView mRvImage;
        private final ImageView mIvIsVip;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvAvatar = itemView.findViewById(R.id.iv_comment_avatar);
            mTvName = itemView.findViewById(R.id.tv_comment_user);
            mTvCommentTime = itemView.findViewById(R.id.tv_comment_time);
            mTvComment = itemView.findViewById(R.id.tv_comment);

            ivStar1 = itemView.findViewById(R.id.iv_star_1);
            ivStar2 = itemView.findViewById(R.id.iv_star_2);
            ivStar3 = itemView.findViewById(R.id.iv_star_3);
            ivStar4 = itemView.findViewById(R.id.iv_star_4);
            ivStar5 = itemView.findViewById(R.id.iv_star_5);

            mIsSatisfaction = itemView.findViewById(R.id.tv_isSatisfaction);
            mIsComment = itemView.findViewById(R.id.tv_comment);

            mRvImage = itemView.findViewById(R.id.rv_evalution_imglist);

            mIvIsVip = itemView.findViewById(R.id.iv_is_vip);
        }


    }

}
