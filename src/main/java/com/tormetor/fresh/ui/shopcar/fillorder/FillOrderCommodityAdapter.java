/*
 * Shows each product of a fill-order response as a picture only. onCreateViewHolder inflates
 * item_fillorder_commodity, and ViewHolder looks up the iv_commodity image view once.
 * onBindViewHolder then loads the product's main picture into that view through GlideUtils, using
 * the activity given at construction.
 */
package com.tormetor.fresh.ui.shopcar.fillorder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

public class FillOrderCommodityAdapter extends BaseRvAdapter<FillOrderInfoBean.ProdVoListBean, FillOrderCommodityAdapter.ViewHolder> {
    /**
     * Passed as the context to every GlideUtils.load call made while binding.
     */
    private Activity mActivity;

    public FillOrderCommodityAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_fillorder_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, FillOrderInfoBean.ProdVoListBean prodVoListBean) {
        // Only the main picture is bound; no other product fields reach the row.
        GlideUtils.load(mActivity, holder.mIvCommodity, prodVoListBean.getMainPicture());
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mIvCommodity;

        public ViewHolder(View itemView) {
            super(itemView);
            // Doing the lookup once per holder means each rebind skips the view-tree search.
            mIvCommodity = (ImageView) itemView.findViewById(R.id.iv_commodity);
        }
    }
}
