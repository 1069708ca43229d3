/*
 * Binds a user's saved delivery addresses into rows. Each row shows the alias as its title, the
 * full address, an optional label tag, a default badge, a check icon for the currently chosen
 * address, and a name-gender-phone line. Every visibility is set in both branches because holders
 * are reused, so a row never keeps another address's state.
 */
package com.tormetor.fresh.ui.index.mapadress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.app.App;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.EmptyUtils;

public class MyReceiptAdapter extends BaseRvAdapter<UserAllAdressBean.AddressBean, MyReceiptAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_my_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, UserAllAdressBean.AddressBean addressBean) {
        holder.mTvTitle.setText(addressBean.getAliasAddress());
        holder.mTvAdressDetail.setText(addressBean.getAddress());
        // The tag appears only when EmptyUtils reports the label value as non-empty. Otherwise
        // GONE removes it from the layout.
        if (EmptyUtils.isNotEmpty(addressBean.getLabelValue())) {
            holder.mTvTagName.setVisibility(View.VISIBLE);
            holder.mTvTagName.setText(addressBean.getLabelValue());
        } else {
            holder.mTvTagName.setVisibility(View.GONE);
        }
        // Only the value 1 counts as default; any other number hides the badge.
        if (addressBean.getIsDefault() == 1) {
            holder.mTvIsDefultAdress.setVisibility(View.VISIBLE);
        } else {
            holder.mTvIsDefultAdress.setVisibility(View.GONE);
        }
        // Fetched on every bind with "" as the fallback. The row whose address id equals this
        // value gets the check icon.
        String defultAdress = App.getString("adressId", "");
        if (addressBean.getId().equals(defultAdress)) {
            holder.mIvDefult.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDefult.setVisibility(View.GONE);
        }
        String name = addressBean.getName();
        String gender = addressBean.getGenderValue();
        String mobile = addressBean.getMobile();
        // Name and gender are joined with no gap, then two spaces and the mobile number. For
        // example, name "A", gender "B" and mobile "123" give "AB  123".
        holder.mTvNameMobile.setText(name+gender+"  "+mobile);
    }

    /**
     * Holds the six row views, looked up once from item_my_receipt.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvTitle;
        private final TextView mTvAdressDetail;
        private final TextView mTvNameMobile;
        private final ImageView mIvDefult;
        private final TextView mTvTagName;
        private final TextView mTvIsDefultAdress;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_adress_title);
            mTvAdressDetail = (TextView) itemView.findViewById(R.id.tv_adress_detailed);
            mTvNameMobile = (TextView) itemView.findViewById(R.id.tv_name_mobile);
            mIvDefult = (ImageView) itemView.findViewById(R.id.iv_default_adress);
            mTvTagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            mTvIsDefultAdress = (TextView) itemView.findViewById(R.id.tv_naomal_adress);
        }
    }
}
