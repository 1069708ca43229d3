package com.tormetor.fresh.ui.index.commoditydetail;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.whr.lib.baseui.utils.GlideUtils;

import java.util.List;

/**
 * Pager of the product's main pictures at the top of the detail page. It keeps the caller's
 * list, which the detail callback clears and refills before notifying.
 */
public class CommodityImageAdapter extends PagerAdapter {

    private List<String> mImages;
    private Activity mActivity;

    public CommodityImageAdapter(List<String> images, Activity activity) {
        this.mImages = images;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every page gets a new ImageView; no view is reused across positions.
        GlideUtils.load(mActivity, imageView, mImages.get(position));
        // The added view is also the page key: isViewFromObject matches it, and destroyItem
        // removes it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A refilled list re-creates the pages instead of keeping the old pictures.
        return POSITION_NONE;
    }
}
