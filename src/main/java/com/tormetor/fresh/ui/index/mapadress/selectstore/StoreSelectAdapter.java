/*
 * Shows each StoreBean as a row holding its store name, with the data list and row creation
 * handled by BaseRvAdapter.
 */
package com.tormetor.fresh.ui.index.mapadress.selectstore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.StoreBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

class StoreSelectAdapter extends BaseRvAdapter<StoreBean, StoreSelectAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView add the row itself
        // while the row keeps its layout parameters.
        return new StoreSelectAdapter.ViewHolder(inflater.inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, StoreBean storeBean) {
        holder.mTvStoreName.setText(storeBean.getStoreName());
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final TextView mTvStoreName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once here and reused on every bind.
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
        }
    }
}
