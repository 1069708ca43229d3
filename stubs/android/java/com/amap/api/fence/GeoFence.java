// Stand-in for AMap's GeoFence: one polygon fence kept by GeoFenceClient, with the constants and
// broadcast keys the app reads.
package com.amap.api.fence;

import com.amap.api.location.DPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoFence {
    public static final int ADDGEOFENCE_SUCCESS = 0;
    /** Fewer than three points. */
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;

    public static final int TYPE_ROUND = 0;
    public static final int TYPE_POLYGON = 1;
    public static final int TYPE_AMAPPOI = 2;
    public static final int TYPE_DISTRICT = 3;

    /** Values of the broadcast's "event" extra. */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_LOCFAIL = 4;

    /** Extras of the fence broadcast. */
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCEID = "fenceid";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";

    private final String fenceId;
    private final String customId;
    private final List<DPoint> ring;
    private final DPoint center;
    private final float radius;
    private int status = STATUS_UNKNOWN;

    GeoFence(String fenceId, String customId, List<DPoint> points) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.ring = new ArrayList<>(points);
        double lat = 0;
        double lon = 0;
        for (DPoint p : ring) {
            lat += p.getLatitude();
            lon += p.getLongitude();
        }
        center = new DPoint(lat / ring.size(), lon / ring.size());
        double far = 0;
        for (DPoint p : ring) {
            far = Math.max(far, StandInPlaces.distance(center.getLatitude(), center.getLongitude(),
                    p.getLatitude(), p.getLongitude()));
        }
        radius = (float) far;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    /**
     * Always TYPE_POLYGON, as only polygon fences are made here; the real class also reports
     * round, POI and district fences.
     */
    public int getType() {
        return TYPE_POLYGON;
    }

    /** The mean of the vertices. */
    public DPoint getCenter() {
        return center;
    }

    /** Metres from the centre to the farthest vertex. */
    public float getRadius() {
        return radius;
    }

    /** The rings of the fence; a polygon fence has one. */
    public List<List<DPoint>> getPointList() {
        List<List<DPoint>> rings = new ArrayList<>();
        rings.add(Collections.unmodifiableList(ring));
        return rings;
    }

    /** The last state seen: STATUS_UNKNOWN before the first position, then STATUS_IN or STATUS_OUT. */
    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    /** Even-odd ray casting on latitude/longitude. */
    boolean contains(double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            DPoint a = ring.get(i);
            DPoint b = ring.get(j);
            if ((a.getLatitude() > lat) != (b.getLatitude() > lat)
                    && lon < (b.getLongitude() - a.getLongitude()) * (lat - a.getLatitude())
                    / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
