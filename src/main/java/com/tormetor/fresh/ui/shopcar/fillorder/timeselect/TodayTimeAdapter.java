/*
 * Binds today's delivery slots into RecyclerView rows, each showing the slot text and a check
 * image. A row is drawn as selected when its bean's isSelect is not 0. A tap on any row is
 * forwarded with its position to the onTodayItemClickListener, which in TimeSelectPopupWindow
 * rewrites the flags and refreshes this adapter.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.timeselect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.utils.CodeUtil;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class TodayTimeAdapter extends BaseRvAdapter<DeliveryTimeBean.TodaysBean, TodayTimeAdapter.ViewHolder> {

    private Activity mActivity;
    private onTodayItemClickListener mOnTodayItemClickListener;

    public TodayTimeAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Set this before any rows are bound, because onBindViewHolder attaches row click handlers
     * only when this listener is non-null at bind time.
     */
    public void setOnTodayItemClickListener(onTodayItemClickListener mOnTodayItemClickListener) {
        this.mOnTodayItemClickListener = mOnTodayItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.itm_time_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, DeliveryTimeBean.TodaysBean timeSelectBean) {
        holder.mTvTime.setText(timeSelectBean.getV());
        if (timeSelectBean.getIsSelect() == 0) {
            holder.mIvSelect.setVisibility(View.GONE);
            holder.mTvTime.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
            CodeUtil.setTextBold(holder.mTvTime, false);
        } else {
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.mTvTime.setTextColor(mActivity.getResources().getColor(R.color.text_color_yellow));
            CodeUtil.setTextBold(holder.mTvTime, true);
        }
        if (mOnTodayItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnTodayItemClickListener.onTodayItemClick(holder.itemView, position);
                }
            });
        }
    }

    public interface onTodayItemClickListener {
        public void onTodayItemClick(View view, int position);
    }

    /**
     * Holds the time text and check image of one row so binding does not look them up again.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvTime;
        private final ImageView mIvSelect;

        public ViewHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_time);
            mIvSelect = view.findViewById(R.id.iv_select);
        }
    }

}
