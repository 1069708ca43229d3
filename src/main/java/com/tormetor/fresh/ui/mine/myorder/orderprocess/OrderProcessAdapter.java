/*
 * Renders each step of an order's status stream as a timeline row with a title, an optional
 * remark, a time, a colored circle, and connector lines above and below. The step's color code
 * picks both the circle image and the title color. The top and bottom line flags decide which
 * connectors show, which lets the fragment hide the line above the first row and below the last.
 */
package com.tormetor.fresh.ui.mine.myorder.orderprocess;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.OrderProcessBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class OrderProcessAdapter extends BaseRvAdapter<OrderProcessBean.OrderStreamBean, OrderProcessAdapter.ViewHolder> {
    /**
     * Used only to resolve color resources while binding rows.
     */
    private Activity mActivity;

    public OrderProcessAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_process, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, OrderProcessBean.OrderStreamBean orderProcessBean) {
        holder.mTvTitle.setText(orderProcessBean.getName());
        // An empty or null remark hides the remark view with GONE so it takes no height. The other
        // branch sets VISIBLE explicitly because recycled holders keep the previous item's state.
        if (TextUtils.isEmpty(orderProcessBean.getRemark())) {
            holder.mTvRemark.setVisibility(View.GONE);
        } else {
            holder.mTvRemark.setVisibility(View.VISIBLE);
            holder.mTvRemark.setText(orderProcessBean.getRemark());
        }
        holder.mTvTime.setText(orderProcessBean.getTime());
        // Code 1 picks gray, 2 green and 3 red, for both the circle and the title text. Any other
        // value sets neither, so a recycled row keeps the circle and title color of the item it
        // showed before.
        if (orderProcessBean.getColor() == 1) {
            holder.mIvCircle.setImageResource(R.mipmap.order_state_circle_gray);
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.color_order_state_gray));
        } else if (orderProcessBean.getColor() == 2) {
            holder.mIvCircle.setImageResource(R.mipmap.order_state_circle_green);
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.color_order_state_green));
        } else if (orderProcessBean.getColor() == 3) {
            holder.mIvCircle.setImageResource(R.mipmap.order_state_circle_red);
            holder.mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.color_order_state_red));
        }
        // A flag of 0 hides the connector and any other value shows it. Both branches set
        // visibility because holders are reused across positions.
        if (orderProcessBean.getHasTopLine() == 0) {
            holder.mLineTop.setVisibility(View.GONE);
        } else {
            holder.mLineTop.setVisibility(View.VISIBLE);
        }
        if (orderProcessBean.getHasButoomLine() == 0) {
            holder.mLineButtom.setVisibility(View.GONE);
        } else {
            holder.mLineButtom.setVisibility(View.VISIBLE);
        }

    }

    public class ViewHolder extends BaseRvViewHolder {
        private final View mLineTop;
        private final ImageView mIvCircle;
        private final View mLineButtom;
        private final TextView mTvTitle;
        private final TextView mTvRemark;
        private final TextView mTvTime;


        public ViewHolder(View itemView) {
            super(itemView);
            // The connector lines are plain Views because only their visibility changes.
            mLineTop = itemView.findViewById(R.id.iv_line_top);
            mIvCircle = (ImageView) itemView.findViewById(R.id.iv_circle);
            mLineButtom = itemView.findViewById(R.id.iv_line_buttom);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
