/*
 * Shows a row of product thumbnails for the evaluation screen and marks which product is selected.
 * onCreateViewHolder inflates one row per entry, and ViewHolder looks up its three views once.
 * onBindViewHolder then loads the product's main picture with rounded corners. It picks the row
 * background from the entry's isSelected value and shows or hides the tick from its level value.
 * The Activity given to the constructor serves both image loading and drawable lookup.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.tormetor.fresh.widget.GlideRoundTransform;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

public class ProdSelectAdapter extends BaseRvAdapter<QueryEvalutionBean.EvaluationsBean, ProdSelectAdapter.ViewHolder> {

    private Activity mActivity;

    public ProdSelectAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_evalut_prod, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, QueryEvalutionBean.EvaluationsBean evalutProdBean) {
        // The picture is loaded with a single rounded-corner transformation built against the same
        // Activity.
        GlideUtils.load(mActivity, holder.mIvProdIcon, evalutProdBean.getProdMainPicture(), new Transformation[]{new GlideRoundTransform(mActivity)});

        // Only isSelected 0 gets the unselected drawable, and any other value, such as 1 or 2,
        // gets the selected one. Both branches assign a background, so a recycled holder never
        // keeps the previous entry's look.
        if (evalutProdBean.getIsSelected() == 0) {
            holder.mLlProdBg.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_evlua_prod_false));
        } else {
            holder.mLlProdBg.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_evlua_prod_ture));
        }

        // The tick follows level, not isSelected: level 0 hides it with GONE so it takes no space,
        // and any nonzero level shows it.
        if (evalutProdBean.getLevel() == 0) {
            holder.mIvSelect.setVisibility(View.GONE);
        } else {
            holder.mIvSelect.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final LinearLayout mLlProdBg;
        private final ImageView mIvProdIcon;
        private final ImageView mIvSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlProdBg = itemView.findViewById(R.id.ll_prod_bg);
            mIvProdIcon = itemView.findViewById(R.id.iv_prod_icon);
            mIvSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
