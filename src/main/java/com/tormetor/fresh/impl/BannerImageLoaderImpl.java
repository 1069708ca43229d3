/*
 * Banner image loader that hands each page's path object and ImageView straight to
 * GlideUtils.load, adding no handling of its own.
 */
package com.tormetor.fresh.impl;

import android.content.Context;
import android.widget.ImageView;

import com.whr.lib.baseui.utils.GlideUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner page's image url with Glide.
 */
public class BannerImageLoaderImpl extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.load(context, imageView, path);
    }
}
