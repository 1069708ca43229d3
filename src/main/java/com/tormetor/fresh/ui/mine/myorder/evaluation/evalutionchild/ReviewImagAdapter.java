/*
 * Lists the pictures attached to an evaluation as thumbnails and reports taps on them. Each bind
 * loads the picture's thumbnail URL into the row's image view. It also attaches a click handler
 * that forwards the row and its position to OnReviewItemClickListener. The listener has to be set
 * before rows are bound for their taps to be reported.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

public class ReviewImagAdapter extends BaseRvAdapter<QueryEvalutionBean.EvaluationsBean.PicturesBean, ReviewImagAdapter.ViewHolder> {

    private Activity mActivity;
    private OnReviewItemClickListener mOnReviewItemClickListener;

    public ReviewImagAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    /**
     * Rows already bound before this call get the listener only when they are bound again.
     */
    public void setOnReviewItemClickListener(OnReviewItemClickListener onReviewItemClickListener) {
        mOnReviewItemClickListener = onReviewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_review_imag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, QueryEvalutionBean.EvaluationsBean.PicturesBean picturesBean) {
        // Uses the thumbnail URL from getThum, not a full-size picture.
        GlideUtils.load(mActivity, holder.mIvImag, picturesBean.getThum());
        // With no listener set, no click handler is attached in this bind.
        if (mOnReviewItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time together with the whole row view.
                    mOnReviewItemClickListener.onReviewItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Callback for taps on a picture row; position is the adapter position at bind time.
     */
    public interface OnReviewItemClickListener {
        void onReviewItemClick(View view, int position);
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvImag;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvImag = itemView.findViewById(R.id.iv_img);
        }
    }
}
