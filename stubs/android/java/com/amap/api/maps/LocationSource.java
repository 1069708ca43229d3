// Stand-in for AMap's LocationSource: what feeds the map the device's position. The map calls
// activate() when my-location is enabled and deactivate() when it is disabled or destroyed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
