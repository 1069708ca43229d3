// Stand-in for AMap's MapView: a plain FrameLayout holding one AMap. Nothing is rendered (the map
// area is a flat colour); the AMap keeps camera, overlays and my-location state.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int MAP_BACKGROUND = 0xFFE6EDE3;

    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(MAP_BACKGROUND);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, while AMap's MapView needs its host to forward these lifecycle calls.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Stops the map's location source and drops its overlays. */
    public void onDestroy() {
        map.destroy();
    }
}
