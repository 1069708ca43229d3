/*
 * Binds each order of the order list into a card with store icon, status, product images, totals,
 * an optional payment countdown and up to three action buttons. The refund status is checked
 * first, and only when it is 0 does the order status choose the countdown and button labels. Each
 * card hosts its own CommodityImagAdapter fed with the order's item images. Clicks on the card and
 * on each button go to one OnOrderItemClickListener with the bound position. The countdown is
 * computed only during binding, so notifyDataChanged has to be called repeatedly for it to
 * advance. Orders whose payment deadline has passed trigger an OrderAutoCancel event once per
 * distinct deadline.
 */
package com.tormetor.fresh.ui.mine.myorder.orderchild;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.OrderListBean;
import com.tormetor.fresh.event.OrderAutoCancel;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;

public class OrderChildAdapter extends BaseRvAdapter<OrderListBean.ListBean, OrderChildAdapter.ViewHolder> {

    private Activity mActivity;
    private CommodityImagAdapter mCommodityImagAdapter;
    /**
     * One listener receives the card click and all three button clicks, and it must be set before
     * binding for them to be wired.
     */
    private OnOrderItemClickListener mOnOrderItemClickListener;
    /**
     * Payment deadlines whose expiry has already been announced, so each is announced only once.
     */
    private final Set<Long> mReportedDeadlines = new HashSet<>();

    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        mOnOrderItemClickListener = onOrderItemClickListener;
    }

    public OrderChildAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, OrderListBean.ListBean listBean) {

        // Each bind builds a new image adapter and horizontal layout manager for this card. The
        // field is overwritten every time, so it only refers to the adapter of the card bound
        // last.
        mCommodityImagAdapter = new CommodityImagAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRvCommodity.setLayoutManager(linearLayoutManager);
        holder.mRvCommodity.setAdapter(mCommodityImagAdapter);

        // The store icon is cropped to a circle.
        GlideUtils.load(mActivity,holder.mIvStoreIcon,listBean.getStoreIcon(),new Transformation[]{new CropCircleTransformation(mActivity)});
        // The store name is shown in the view held as mTvOrderTime.
        holder.mTvOrderTime.setText(listBean.getStoreName());
        holder.mTvOrderStatus.setText(listBean.getOrderStatusValue());
        mCommodityImagAdapter.setData(listBean.getItemVos());
        // For example, prodNum 3 gives "共3件" and realPayFee 12.5 gives "合计: ¥12.5".
        holder.mTvTotalNum.setText("共" + listBean.getProdNum() + "件");
        holder.mTvTotalPrice.setText("合计: ¥" + listBean.getRealPayFee());

        // The refund label appears only for a nonzero refund status, and its text comes from the
        // server's refundStatusValue.
        if (listBean.getRefundStatus() == 0) {
            holder.mTvRefundStatus.setVisibility(View.GONE);
        } else {
            holder.mTvRefundStatus.setVisibility(View.VISIBLE);
            holder.mTvRefundStatus.setText(listBean.getRefundStatusValue());
        }

        // 根据退款状态和订单状态设置倒计时与操作按钮
        // 无退款状态
        if (listBean.getRefundStatus() == 0) {
            // Status 1 is the only order status with a countdown.
            if (listBean.getOrderStatus() == 1) {

                long curruntTime = System.currentTimeMillis();
                // Milliseconds left until the payment deadline by the device clock. For example, a
                // deadline 90 000 ms ahead gives 90 000, which formatTime shows as "01:30".
                Long timeCut = listBean.getLatestPaymentTime() - curruntTime;
                // Only a strictly positive remainder shows the countdown, and zero or negative
                // hides it.
                if (timeCut > 0) {
                    holder.mLlCloseTime.setVisibility(View.VISIBLE);
                    holder.mTvCloseTime.setText(formatTime(timeCut));
                } else {
                    holder.mLlCloseTime.setVisibility(View.GONE);
                    // 支付时间已过，发送事件刷新订单状态
                    if (mReportedDeadlines.add(listBean.getLatestPaymentTime())) {
                        // HashSet.add returns true only the first time a deadline value appears.
                        // Rebinding the same card while scrolling therefore does not post again,
                        // and two orders with an identical deadline share one post.
                        EventBus.getDefault().post(new OrderAutoCancel());
                    }
                }

                // In every branch mTvButton3 only receives a label, and its visibility is never
                // changed in this method.
                holder.mTvButton1.setVisibility(View.VISIBLE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton1.setText("取消订单");
                holder.mTvButton2.setText("修改送达时间");
                holder.mTvButton3.setText("重新支付");
            } else if (listBean.getOrderStatus() == 2) {
                holder.mLlCloseTime.setVisibility(View.GONE);
                holder.mTvButton1.setVisibility(View.VISIBLE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton1.setText("取消订单");
                holder.mTvButton2.setText("修改送达时间");
                holder.mTvButton3.setText("再次购买");
            } else if (listBean.getOrderStatus() == 3) {
                holder.mLlCloseTime.setVisibility(View.GONE);
                holder.mTvButton1.setVisibility(View.VISIBLE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton1.setText("申请退款");
                holder.mTvButton2.setText("催单");
                holder.mTvButton3.setText("再次购买");
            } else if (listBean.getOrderStatus() == 5) {
                holder.mLlCloseTime.setVisibility(View.GONE);
                holder.mTvButton1.setVisibility(View.VISIBLE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton1.setText("申请退款");
                holder.mTvButton2.setText("催单");
                holder.mTvButton3.setText("再次购买");
            } else if (listBean.getOrderStatus() == 6) {
                holder.mLlCloseTime.setVisibility(View.GONE);
                holder.mTvButton1.setVisibility(View.VISIBLE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton1.setText("申请退款");
                holder.mTvButton2.setText("再次购买");
                holder.mTvButton3.setText("评价");
            } else if (listBean.getOrderStatus() == 7) {
                holder.mLlCloseTime.setVisibility(View.GONE);
                holder.mTvButton1.setVisibility(View.VISIBLE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton1.setText("删除订单");
                holder.mTvButton2.setText("查看评价");
                holder.mTvButton3.setText("再次购买");
            } else if (listBean.getOrderStatus() == 9) {
                holder.mLlCloseTime.setVisibility(View.GONE);
                holder.mTvButton1.setVisibility(View.GONE);
                holder.mTvButton2.setVisibility(View.VISIBLE);
                holder.mTvButton2.setText("删除订单");
                holder.mTvButton3.setText("再次购买");
            }
        } else if (listBean.getRefundStatus() == 9) {
            holder.mLlCloseTime.setVisibility(View.GONE);
            holder.mTvButton1.setVisibility(View.GONE);
            holder.mTvButton2.setVisibility(View.GONE);
            holder.mTvButton3.setText("再次购买");
        } else if (listBean.getRefundStatus() == 10) {
            holder.mLlCloseTime.setVisibility(View.GONE);
            holder.mTvButton1.setVisibility(View.GONE);
            holder.mTvButton2.setVisibility(View.GONE);
            holder.mTvButton3.setText("再次购买");
        } else if (listBean.getRefundStatus() == 11) {
            holder.mLlCloseTime.setVisibility(View.GONE);
            holder.mTvButton1.setVisibility(View.GONE);
            holder.mTvButton2.setVisibility(View.VISIBLE);
            holder.mTvButton2.setText("删除订单");
            holder.mTvButton3.setText("再次购买");
        } else if (listBean.getRefundStatus() == 20) {
            holder.mLlCloseTime.setVisibility(View.GONE);
            holder.mTvButton1.setVisibility(View.GONE);
            holder.mTvButton2.setVisibility(View.GONE);
            holder.mTvButton3.setText("再次购买");
        } else if (listBean.getRefundStatus() == 21) {
            holder.mLlCloseTime.setVisibility(View.GONE);
            holder.mTvButton1.setVisibility(View.GONE);
            holder.mTvButton2.setVisibility(View.VISIBLE);
            holder.mTvButton2.setText("删除订单");
            holder.mTvButton3.setText("再次购买");
        }

        // Without a listener no click handlers are attached in this bind. Each handler reports the
        // position captured at bind time, and the meaning of a button tap depends on the label set
        // above for that status.
        if (mOnOrderItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderItemClickListener.onOrderItemClick(holder.itemView, position);
                }
            });
            holder.mTvButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderItemClickListener.onTvButton1Click(holder.mTvButton1, position);
                }
            });
            holder.mTvButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderItemClickListener.onTvButton2Click(holder.mTvButton2, position);
                }
            });
            holder.mTvButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderItemClickListener.onTvButton3Click(holder.mTvButton3, position);
                }
            });
        }
    }

    /**
     * Converts milliseconds to "mm:ss", truncating partial seconds and zero-padding minutes and
     * seconds below 10. For example, 90 500 ms gives 1 minute 30 seconds, which becomes "01:30". 6
     * 000 000 ms gives 100 minutes, which becomes "100:00", because minutes have no upper limit.
     */
    public String formatTime(long millisecond) {
        int minute = (int) ((millisecond / 1000) / 60);
        int second = (int) ((millisecond / 1000) % 60);
        if (minute < 10) {
            if (second < 10) {
                return "0" + minute + ":0" + second;
            } else {
                return "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                return minute + ":0" + second;
            } else {
                return minute + ":" + second;
            }
        }
    }

    /**
     * Caches the card's views once per inflated row, so binding only sets their content.
     */
    public class ViewHolder extends BaseRvViewHolder {

        private final TextView mTvOrderTime;
        private final TextView mTvOrderStatus;
        private final TextView mTvRefundStatus;
        private final LinearLayout mLlLookCommodity;
        private final RecyclerView mRvCommodity;
        private final TextView mTvTotalNum;
        private final TextView mTvTotalPrice;
        private final TextView mTvCloseTime;
        private final LinearLayout mLlCloseTime;
        private final TextView mTvButton1;
        private final TextView mTvButton2;
        private final TextView mTvButton3;
        private final ImageView mIvStoreIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvOrderTime = itemView.findViewById(R.id.tv_order_time);
            mTvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            mTvRefundStatus = itemView.findViewById(R.id.tv_refund_status);
            mLlLookCommodity = itemView.findViewById(R.id.ll_look_commodity);
            mRvCommodity = itemView.findViewById(R.id.rv_commodity);
            mTvTotalNum = itemView.findViewById(R.id.tv_total_num);
            mTvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            // The countdown text and its container are looked up separately: the container is
            // shown or hidden, and the text is filled.
            mTvCloseTime = itemView.findViewById(R.id.tv_order_close_time);
            mLlCloseTime = itemView.findViewById(R.id.ll_timelimit);
            mTvButton1 = itemView.findViewById(R.id.tv_button_1);
            mTvButton2 = itemView.findViewById(R.id.tv_button_2);
            mTvButton3 = itemView.findViewById(R.id.tv_button_3);
            mIvStoreIcon = itemView.findViewById(R.id.iv_store_icon);
        }
    }

    /**
     * Button callbacks receive the tapped TextView and the bound position. The action a button
     * stands for is given by the label set for the order's current status.
     */
    public interface OnOrderItemClickListener {
        void onOrderItemClick(View view, int position);

        void onTvButton1Click(TextView textView, int position);

        void onTvButton2Click(TextView textView, int position);

        void onTvButton3Click(TextView textView, int position);
    }

    /**
     * Last server time handed to notifyDataChanged.
     */
    private long mServerReturnTime;

    // 外界主动触发，通知主动刷新
    public void notifyDataChanged(long serverReturnTime) {
        mServerReturnTime = serverReturnTime;
        // A full rebind recomputes every visible card's countdown and re-runs the deadline check,
        // so calling this periodically is what makes the countdown move.
        notifyDataSetChanged();
    }
}
