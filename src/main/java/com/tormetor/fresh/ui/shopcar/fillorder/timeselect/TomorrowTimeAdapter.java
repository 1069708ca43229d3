/*
 * Binds tomorrow's delivery slots into RecyclerView rows that share the item layout used for
 * today's list, showing the slot text and a check image. Selection styling is driven only by each
 * bean's isSelect flag. Taps are passed by position to the OnTomorrowTimeItemClickListener, which
 * in TimeSelectPopupWindow updates the flags in both lists and calls notifyDataSetChanged here.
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

public class TomorrowTimeAdapter extends BaseRvAdapter<DeliveryTimeBean.TomorrowsBean , TomorrowTimeAdapter.ViewHolder>{

    private Activity mActivity;
    private OnTomorrowTimeItemClickListener mOnTomorrowTimeItemClickListener ;

    public TomorrowTimeAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Must be set before binding, since a row bound while this listener is null gets no click
     * handler.
     */
    public void setOnTomorrowTimeItemClickListener( OnTomorrowTimeItemClickListener mOnTomorrowTimeItemClickListener) {
        this.mOnTomorrowTimeItemClickListener = mOnTomorrowTimeItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.itm_time_select , parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, DeliveryTimeBean.TomorrowsBean timeSelectBean) {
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
        if (mOnTomorrowTimeItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnTomorrowTimeItemClickListener.onTomorrowTimeItemClick(holder.itemView, position);
                }
            });
        }
    }

    public interface OnTomorrowTimeItemClickListener{
        public void onTomorrowTimeItemClick(View view, int position);
    }

    /**
     * Caches the time text view and check image view found in one inflated row.
     */
    public class ViewHolder extends BaseRvViewHolder{
        private final TextView mTvTime;
        private final ImageView mIvSelect;

        public ViewHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_time);
            mIvSelect = view.findViewById(R.id.iv_select);
        }
    }
}
