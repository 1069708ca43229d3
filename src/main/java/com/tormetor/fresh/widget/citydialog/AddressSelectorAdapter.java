/*
 * Recycler adapter that shows each string item in a single text view. AddressSelectorDialog reuses
 * one instance and swaps the province, city and area name lists into it as the user moves between
 * levels.
 */
package com.tormetor.fresh.widget.citydialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public final class AddressSelectorAdapter extends BaseRvAdapter<String, AddressSelectorAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item gets layout params from
        // the list without being added to it here.
        return new ViewHolder(inflater.inflate(R.layout.item_address_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, String s) {
        holder.textView.setText(s);
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final AppCompatTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
        }
    }
}
