/*
 * Lists payment methods for a picker. The icon and label come from the method code, and a tick
 * icon comes from the selection flag.
 */
package com.tormetor.fresh.ui.mine.myorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.PopupPayMethod;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class PayMethodAdapter extends BaseRvAdapter<PopupPayMethod, PayMethodAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pay_method,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, PopupPayMethod popupPayMethod) {
        String payMethods = popupPayMethod.getPayMethods();
        // "alipay" maps to the Alipay icon and label, and "wechat" maps to WeChat. Any other code
        // sets neither, so a recycled holder keeps its previous icon and text.
        if (payMethods.equals("alipay")){
            holder.mIvPayIcon.setImageResource(R.mipmap.ic_alipay);
            holder.mTvPayMethod.setText("支付宝");
        }else if (payMethods.equals("wechat")){
            holder.mIvPayIcon.setImageResource(R.mipmap.ic_wechatpay);
            holder.mTvPayMethod.setText("微信");
        }
        // Only 0 shows the unselected icon, and every other value shows the ticked one.
        if (popupPayMethod.getIsSelected()==0){
            holder.mIvStatus.setImageResource(R.drawable.ic_shopcar_unselect);
        }else {
            holder.mIvStatus.setImageResource(R.drawable.ic_shopcar_select);
        }

    }

    /**
     * Holds the icon, status and label views, looked up once from item_pay_method.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mIvPayIcon;
        private final ImageView mIvStatus;
        private final TextView mTvPayMethod;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvPayIcon = itemView.findViewById(R.id.iv_pay_icon);
            mIvStatus = itemView.findViewById(R.id.iv_select_status);
            mTvPayMethod = itemView.findViewById(R.id.tv_pay_method);
        }
    }
}
