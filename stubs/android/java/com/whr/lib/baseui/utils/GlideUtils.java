// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

/**
 * Loads an image (a url or any other Glide 3 model) into an ImageView.
 */
public class GlideUtils {

    public static void load(Context context, ImageView imageView, Object url) {
        request(context, url).into(imageView);
    }

    @SuppressWarnings("unchecked")
    public static void load(Context context, ImageView imageView, Object url, Transformation... transformations) {
        request(context, url).bitmapTransform(transformations).into(imageView);
    }

    private static DrawableTypeRequest<?> request(Context context, Object url) {
        RequestManager manager = Glide.with(context);
        // A null model goes through load(String), which Glide shows as a failed load.
        return url == null || url instanceof String ? manager.load((String) url) : manager.load(url);
    }
}
