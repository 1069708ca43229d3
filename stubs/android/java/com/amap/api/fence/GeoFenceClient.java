// Stand-in for AMap's GeoFenceClient: keeps the polygon fences it is given, locates the device
// with an AMapLocationClient (continuously while it has fences) and, through the PendingIntent from
// createPendingIntent, broadcasts each change of the device's in/out state per fence (for a
// fence's first known state only "in"), as extras customId, fenceid and event (GeoFence.STATUS_*),
// filtered by setActivateAction. A failed position is broadcast once per fence with event 4.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Only polygon fences can be added here; the real client also takes round, POI and district
 * fences.
 */
public class GeoFenceClient {
    /** Bits of setActivateAction. */
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;

    private static final AtomicInteger NEXT_FENCE_ID = new AtomicInteger();

    private final Context context;
    private final AMapLocationClient locationClient;
    private final List<GeoFence> fences = new ArrayList<>();
    private int activateAction = GEOFENCE_IN;
    private PendingIntent pendingIntent;
    private GeoFenceListener listener;
    private boolean locationFailed;

    public GeoFenceClient(Context context) {
        this.context = context;
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(false).setNeedAddress(false));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                check(location);
            }
        });
    }

    /**
     * Only the in and out bits take effect here; the real client also has a stayed bit.
     */
    public void setActivateAction(int action) {
        activateAction = action;
    }

    public PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            // The event extras are filled in at send time.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        return pendingIntent;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    /** A polygon fence; the listener hears at once whether it was added. */
    public void addGeoFence(List<DPoint> points, String customId) {
        List<GeoFence> added = new ArrayList<>();
        if (points == null || points.size() < 3) {
            if (listener != null) {
                listener.onGeoFenceCreateFinished(added, GeoFence.ERROR_CODE_INVALID_PARAMETER, customId);
            }
            return;
        }
        GeoFence fence = new GeoFence(String.valueOf(NEXT_FENCE_ID.incrementAndGet()), customId, points);
        fences.add(fence);
        added.add(fence);
        if (listener != null) {
            listener.onGeoFenceCreateFinished(added, GeoFence.ADDGEOFENCE_SUCCESS, customId);
        }
        if (!locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    /** Drops every fence and stops locating. */
    public void removeGeoFence() {
        fences.clear();
        locationClient.stopLocation();
        locationFailed = false;
    }

    private void check(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            if (!locationFailed) {
                locationFailed = true;
                for (GeoFence fence : new ArrayList<>(fences)) {
                    send(fence, GeoFence.STATUS_LOCFAIL);
                }
            }
            return;
        }
        locationFailed = false;
        for (GeoFence fence : new ArrayList<>(fences)) {
            int before = fence.getStatus();
            int now = fence.contains(location.getLatitude(), location.getLongitude())
                    ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
            fence.setStatus(now);
            if (now == before || (before == GeoFence.STATUS_UNKNOWN && now == GeoFence.STATUS_OUT)) {
                continue;
            }
            int bit = now == GeoFence.STATUS_IN ? GEOFENCE_IN : GEOFENCE_OUT;
            if ((activateAction & bit) != 0) {
                send(fence, now);
            }
        }
    }

    private void send(GeoFence fence, int status) {
        if (pendingIntent == null) {
            return;
        }
        Intent extras = new Intent();
        extras.putExtra(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        extras.putExtra(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        extras.putExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
        try {
            pendingIntent.send(context, 0, extras);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent has no one to tell.
        }
    }
}
