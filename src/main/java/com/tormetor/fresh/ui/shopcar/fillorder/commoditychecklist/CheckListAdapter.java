/*
 * Shows each product line of an order being filled as one checklist row. Rows are inflated from
 * item_checklist, and each bind loads the main picture through GlideUtils with a circular crop,
 * then writes the name, a unit-price and quantity line, and the line total into views the holder
 * cached. The activity given to the constructor is used both to load the image and to build the
 * crop transformation.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.commoditychecklist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

public class CheckListAdapter extends BaseRvAdapter<FillOrderInfoBean.ProdVoListBean, CheckListAdapter.ViewHolder> {
    private Activity mActivity;

    public CheckListAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_checklist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, FillOrderInfoBean.ProdVoListBean prodVoListBean) {

        // The single-element Transformation array applies only the circle crop, so the product
        // picture is drawn round inside the icon view.
        GlideUtils.load(mActivity,
                holder.mIvIcon,
                prodVoListBean.getMainPicture(),
                new Transformation[]{new CropCircleTransformation(mActivity)});


        holder.mTvTitle.setText(prodVoListBean.getName());

        // Values are joined with no separator between the price and the quantity label; for
        // example, price 12.5 and quantity 2 give "单价: ¥12.5数量:2".
        holder.mTvDesc.setText("单价: ¥" + prodVoListBean.getPrice() + "数量:" + prodVoListBean.getQuantity());
        holder.mTvTotal.setText("¥" + prodVoListBean.getPriceTotal());

    }

    /**
     * Each inflated row looks up its four views once, so later binds of a recycled row reuse them
     * without calling findViewById again.
     */
    public class ViewHolder extends BaseRvViewHolder {


        private final ImageView mIvIcon;
        private final TextView mTvTitle;
        private final TextView mTvDesc;
        private final TextView mTvTotal;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvIcon = itemView.findViewById(R.id.iv_comm_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDesc = itemView.findViewById(R.id.tv_comm_desc);
            mTvTotal = itemView.findViewById(R.id.tv_comm_total);
        }
    }
}
