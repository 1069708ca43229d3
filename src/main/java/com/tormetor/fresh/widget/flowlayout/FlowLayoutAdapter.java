/*
 * Turns list items into inflated, bound views for a FlowLayout and wires each view's click back to
 * onItemClick. The layout pulls views through getCount and getView whenever it refreshes.
 */
package com.tormetor.fresh.widget.flowlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Supplies a FlowLayout's items. It works on the caller's own list: change that list, then call
 * notifyDataSetChanged.
 */
public abstract class FlowLayoutAdapter<T> {

    private final List<T> mList;
    private FlowLayout mFlowLayout;

    public FlowLayoutAdapter(List<T> list) {
        mList = list;
    }

    public abstract int getItemLayoutID(int position, T data);

    public abstract void bindDataToView(ViewHolder holder, int position, T data);

    public abstract void onItemClick(int position, T data);

    public void notifyDataSetChanged() {
        if (mFlowLayout != null) {
            mFlowLayout.refreshViews();
        }
    }

    /**
     * Clears the very list given to the constructor, so the caller's list is emptied too; that
     * list must allow removal.
     */
    public void clearAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    void attach(FlowLayout flowLayout) {
        mFlowLayout = flowLayout;
    }

    int getCount() {
        return mList == null ? 0 : mList.size();
    }

    View getView(ViewGroup parent, final int position) {
        final T data = mList.get(position);
        // Inflating against the parent without attaching gives the item layout params from the
        // parent, which FlowLayout turns into MarginLayoutParams.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutID(position, data), parent, false);
        bindDataToView(new ViewHolder(itemView), position, data);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and data are captured when the view is built and stay as they were
                // until the next refresh.
                onItemClick(position, data);
            }
        });
        return itemView;
    }

    public static class ViewHolder {
        private final View mItemView;

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        public void setText(int viewId, String text) {
            TextView textView = mItemView.findViewById(viewId);
            textView.setText(text);
        }
    }
}
