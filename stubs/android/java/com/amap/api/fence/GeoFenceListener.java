// Stand-in for AMap's GeoFenceListener: told the outcome of each GeoFenceClient.addGeoFence.
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
