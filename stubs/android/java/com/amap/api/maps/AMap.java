// Stand-in for AMap's AMap: keeps the camera position, the overlays and the my-location state,
// without drawing. moveCamera tells the camera listener set at that moment, on the main looper.
// With my-location enabled and a LocationSource set, the source is activated, and the positions
// it reports move the camera as the my-location type says.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps camera, overlays and my-location state without drawing anything, unlike AMap, which
 * renders the map, its overlays and a my-location marker. Positions from the location source are
 * stored for getMyLocation and move the camera as setMyLocationType says, while the
 * MyLocationStyle given is only stored and never read.
 */
public class AMap {
    /** Positions are shown; the camera stays. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** The camera moves to the first position after activation. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** The camera follows every position. */
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    // Overlays may be added from worker threads.
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private int myLocationType = LOCATION_TYPE_FOLLOW;
    private boolean myLocationEnabled;
    private LocationSource.OnLocationChangedListener activeListener;
    private boolean locatedSinceActivation;
    private Location myLocation;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition next = update.applyTo(cameraPosition);
        if (next.equals(cameraPosition)) {
            return;
        }
        cameraPosition = next;
        final OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChange(next);
                    listener.onCameraChangeFinish(next);
                }
            });
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        deactivate();
        locationSource = source;
        if (myLocationEnabled) {
            activate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activate();
        } else {
            deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last position the location source reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The polygons on the map (a copy). */
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    /** The circles on the map (a copy). */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** The markers on the map (a copy). */
    public List<Marker> getMapScreenMarkers() {
        // Gives every marker the map holds, whatever part of it the camera shows, unlike AMap,
        // which gives only the markers on the current screen.
        return new ArrayList<>(markers);
    }

    void destroy() {
        deactivate();
        polygons.clear();
        circles.clear();
        markers.clear();
    }

    private void activate() {
        if (locationSource == null || activeListener != null) {
            return;
        }
        locatedSinceActivation = false;
        activeListener = new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (activeListener == this) {
                    showMyLocation(location);
                }
            }
        };
        locationSource.activate(activeListener);
    }

    private void deactivate() {
        if (activeListener == null) {
            return;
        }
        activeListener = null;
        locationSource.deactivate();
    }

    private void showMyLocation(Location location) {
        if (location == null || (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0)) {
            return;
        }
        myLocation = location;
        boolean first = !locatedSinceActivation;
        locatedSinceActivation = true;
        if (myLocationType == LOCATION_TYPE_FOLLOW || (first && myLocationType == LOCATION_TYPE_LOCATE)) {
            moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), Float.NaN));
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
