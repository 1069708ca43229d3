// Stand-in for AMap's Marker: a marker overlay kept by AMap (not drawn).
package com.amap.api.maps.model;

public class Marker {
    private volatile LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
