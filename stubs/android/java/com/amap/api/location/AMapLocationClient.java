// Stand-in for AMap's AMapLocationClient: reports the device's last known position from Android's
// LocationManager (set by the Robolectric host) on the main looper, with the city, AOI and street
// of the nearest entry of the stand-in place list (stubs/places.json, see StandInPlaces).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each fix from the newest getLastKnownLocation among the providers of the chosen mode, so
 * it never asks for a fresh position, unlike AMap's client, which locates the device itself by
 * satellite and network positioning. The address fields come from the nearest entry of a local
 * place list (city within 50 km, AOI and street within 3 km), unlike AMap's client, which gets its
 * address from AMap's positioning service.
 */
public class AMapLocationClient {
    /** A place this near gives the city. */
    private static final double CITY_RANGE_METERS = 50000;
    /** A place this near gives the AOI name and the street. */
    private static final double AOI_RANGE_METERS = 3000;
    private static final Pattern STREET_NUMBER = Pattern.compile("^(.*?)(\\d+号)$");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            // The next fix is booked before the listeners run, so stopLocation() there cancels it.
            if (option.isOnceLocation() || option.isOnceLocationLatest()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /** The first result comes on the main looper right after; more follow unless once. */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
        destroyed = true;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : providers()) {
            Location last;
            try {
                last = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (last == null || (!option.isMockEnable() && last.isFromMockProvider())) {
                continue;
            }
            if (best == null || last.getTime() > best.getTime()) {
                best = last;
            }
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no position from the location providers");
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress()) {
            fillAddress(location);
        }
        return location;
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                        LocationManager.PASSIVE_PROVIDER};
        }
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("amap");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    /** City, AOI name and street come from the nearest place; left empty when none is near. */
    private static void fillAddress(AMapLocation location) {
        List<PoiItem> places;
        try {
            places = StandInPlaces.load();
        } catch (Exception e) {
            return;
        }
        PoiItem nearest = null;
        double nearestMeters = Double.MAX_VALUE;
        for (PoiItem place : places) {
            double meters = StandInPlaces.distance(location.getLatitude(), location.getLongitude(),
                    place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude());
            if (meters < nearestMeters) {
                nearest = place;
                nearestMeters = meters;
            }
        }
        if (nearest == null || nearestMeters > CITY_RANGE_METERS) {
            return;
        }
        location.setCity(nearest.getCityName());
        if (nearestMeters > AOI_RANGE_METERS) {
            return;
        }
        location.setAoiName(nearest.getTitle());
        Matcher matcher = STREET_NUMBER.matcher(nearest.getSnippet());
        if (matcher.matches()) {
            location.setStreet(matcher.group(1));
            location.setStreetNum(matcher.group(2));
        } else {
            location.setStreet(nearest.getSnippet());
        }
    }
}
