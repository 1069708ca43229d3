/*
 * Adapter for a list of plain city-name strings: each row inflates item_map_city and shows its
 * string in tv_city. The popup in this package supplies the data and listens for clicks.
 */
package com.tormetor.fresh.ui.index.mapadress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class CitySelectAdapter extends BaseRvAdapter<String, CitySelectAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_map_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, String data) {
        // The row text is the raw string at this position, with no formatting applied.
        holder.mTvCity.setText(data);

    }

    /**
     * Keeps the row's TextView so that binding needs no view lookup.
     */
    public class ViewHolder extends BaseRvViewHolder {

        private final TextView mTvCity;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCity = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
