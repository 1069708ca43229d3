// Stand-in for AMap's Polygon: a polygon overlay kept by AMap (not drawn), with a real
// point-in-polygon test.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polygon {
    private final List<LatLng> points;
    private final boolean visible;
    private final Collection<Polygon> owner;

    /** owner is the map's list of polygons, which remove() leaves. */
    public Polygon(PolygonOptions options, Collection<Polygon> owner) {
        this.points = new ArrayList<>(options.getPoints());
        this.visible = options.isVisible();
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Even-odd ray casting on latitude/longitude; a polygon of fewer than three points holds nothing. */
    public boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void remove() {
        owner.remove(this);
    }
}
