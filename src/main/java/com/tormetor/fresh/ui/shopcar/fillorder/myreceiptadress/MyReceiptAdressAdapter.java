/*
 * Lists a user's saved addresses. Each row shows the alias, the full address, an optional label
 * tag, a default marker, a selected check, and a name, gender and mobile line, with text colours
 * picked from the intent type and the address's isIn flag. Clicks on a row and on its edit icon go
 * to the single listener set through setOnMyAdressItemClickLisener, which receives the position
 * from the last bind.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;

public class MyReceiptAdressAdapter extends BaseRvAdapter<UserAllAdressBean.AddressBean, MyReceiptAdressAdapter.ViewHolder> {
    /**
     * Only the value 1 changes behaviour: in that mode the colours depend on isIn(), and any other
     * value always uses black and gray text.
     */
    private int mIntentType;
    private Activity mActivity;

    public MyReceiptAdressAdapter(int type, Activity activity) {
        mIntentType = type;
        mActivity = activity;
    }

    /**
     * A row click receives both the row view and its position, while an edit-icon click receives
     * only the position.
     */
    public interface OnMyAdressItemClickLisener {

        void onAdressItemClick(android.view.View itemView, int position);

        void onIvEditAdressClick(int position);
    }

    private OnMyAdressItemClickLisener mOnMyAdressItemClickLisener ;

    public void setOnMyAdressItemClickLisener(OnMyAdressItemClickLisener onMyAdressItemClickLisener) {
        mOnMyAdressItemClickLisener = onMyAdressItemClickLisener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_my_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position, UserAllAdressBean.AddressBean addressBean) {

        holder.mTvAdressTitle.setText(addressBean.getAliasAddress());
        holder.mTvAdressDetailed.setText(addressBean.getAddress());

        // For example, type 1 with isIn false turns all three texts to text_color_nomal. Type 1
        // with isIn true, or any other type, gives a black title and address and a gray name line.
        if (mIntentType == 1) {

            if (addressBean.isIn()) {
                holder.mTvAdressTitle.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
                holder.mTvAdressDetailed.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
                holder.mTvNameMobile.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray));
            } else {
                holder.mTvAdressTitle.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));
                holder.mTvAdressDetailed.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));
                holder.mTvNameMobile.setTextColor(mActivity.getResources().getColor(R.color.text_color_nomal));
            }

        } else {
            holder.mTvAdressTitle.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
            holder.mTvAdressDetailed.setTextColor(mActivity.getResources().getColor(R.color.text_color_black));
            holder.mTvNameMobile.setTextColor(mActivity.getResources().getColor(R.color.text_color_gray));
        }

        // Both branches set visibility because rows are recycled, so a tag shown for an earlier
        // address would otherwise stay on one with an empty label. GONE also frees the tag's
        // space.
        if (EmptyUtils.isNotEmpty(addressBean.getLabelValue())) {
            holder.mTvTagName.setVisibility(android.view.View.VISIBLE);
            holder.mTvTagName.setText(addressBean.getLabelValue());
        } else {
            holder.mTvTagName.setVisibility(android.view.View.GONE);
        }

        // Only exactly 1 shows the default marker, and any other value hides it.
        if (addressBean.getIsDefault() == 1) {
            holder.mTvNomalAdress.setVisibility(android.view.View.VISIBLE);
        } else {
            holder.mTvNomalAdress.setVisibility(android.view.View.GONE);
        }

        // Only 0 hides the check icon, and any other value shows it.
        if (addressBean.getIsSelected() == 0) {
            holder.mIvSelected.setVisibility(android.view.View.GONE);

        } else {
            holder.mIvSelected.setVisibility(android.view.View.VISIBLE);
        }

        String name = addressBean.getName();
        String gender = addressBean.getGenderValue();
        String mobile = addressBean.getMobile();
        // Name and gender are joined directly, then two spaces precede the mobile; for example,
        // "A", "B", "C" give "AB  C". Java concatenation writes a null getter result as "null".
        holder.mTvNameMobile.setText(name + gender + "  " + mobile);

        // Handlers are attached only when a listener exists at bind time, so rows bound before the
        // listener is set stay unclickable until they are bound again.
        if (mOnMyAdressItemClickLisener != null) {
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at this bind. If items move without a
                    // rebind, the listener receives the older index.
                    mOnMyAdressItemClickLisener.onAdressItemClick(holder.itemView, position);
                }
            });

            holder.mIvEditAdress.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMyAdressItemClickLisener.onIvEditAdressClick(position);
                }
            });
        }

    }

    /**
     * Caches the seven row views once per inflated row, so each bind only sets their content and
     * state.
     */
    public class ViewHolder extends BaseRvViewHolder {


        private final TextView mTvAdressTitle;
        private final TextView mTvAdressDetailed;
        private final TextView mTvTagName;
        private final TextView mTvNomalAdress;
        private final TextView mTvNameMobile;
        private final ImageView mIvSelected;
        private final ImageView mIvEditAdress;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvAdressTitle = itemView.findViewById(R.id.tv_adress_title);
            mTvAdressDetailed = itemView.findViewById(R.id.tv_adress_detailed);
            mTvTagName = itemView.findViewById(R.id.tv_tag_name);
            mTvNomalAdress = itemView.findViewById(R.id.tv_naomal_adress);
            mTvNameMobile = itemView.findViewById(R.id.tv_name_mobile);
            mIvSelected = itemView.findViewById(R.id.iv_selected_adress);
            mIvEditAdress = itemView.findViewById(R.id.iv_edt_adress);
        }
    }
}
