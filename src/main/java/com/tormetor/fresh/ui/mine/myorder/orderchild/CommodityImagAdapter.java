/*
 * Shows a horizontal strip of commodity images for one order, with each item being an image URL
 * string. Rows are inflated from the commodity item layout, and each bind loads its URL into the
 * single image view.
 */
package com.tormetor.fresh.ui.mine.myorder.orderchild;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.whr.lib.baseui.utils.GlideUtils;

/**
 * The data items are plain URL strings, so setData takes a list of strings directly.
 */
public class CommodityImagAdapter extends BaseRvAdapter<String, CommodityImagAdapter.ViewHolder> {
    private Activity mActivity;

    public CommodityImagAdapter(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_fillorder_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, String imagUrl) {
        // Loads with no transformation, unlike the rounded or circular loads in the other
        // adapters.
        GlideUtils.load(mActivity,holder.mImageView,imagUrl);
    }

    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_commodity);
        }
    }
}
