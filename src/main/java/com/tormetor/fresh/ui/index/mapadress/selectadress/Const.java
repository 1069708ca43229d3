package com.tormetor.fresh.ui.index.mapadress.selectadress;

import android.graphics.Color;

/**
 * Colours of the delivery areas drawn on the map.
 */
public class Const {
    /**
     * Both use the same blue. The alpha is 180 of 255 for the outline and 60 for the fill.
     */
    public static final int STROKE_COLOR = Color.argb(180, 63, 145, 252);
    public static final int FILL_COLOR = Color.argb(60, 63, 145, 252);
}
