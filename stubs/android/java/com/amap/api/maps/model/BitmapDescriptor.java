// Stand-in for AMap's BitmapDescriptor: an icon given as a drawable resource id or a Bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** 0 when made from a Bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** null when made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
