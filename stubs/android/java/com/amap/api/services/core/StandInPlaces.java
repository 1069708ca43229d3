// Stand-in helper (no AMap counterpart): the small place list that the AMap stand-ins search and
// reverse-geocode against, read from a JSON file at run time. The file is the path in the system
// property "amap.places" when set, else stubs/places.json relative to the working directory.
// The file is a JSON array of {"title", "snippet" (street address), "city", "lat", "lon"}; leading
// "//" comment lines are allowed (Android's org.json skips them).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    public static final String PROPERTY = "amap.places";
    public static final String DEFAULT_PATH = "stubs/places.json";
    private static final double EARTH_RADIUS_METERS = 6371000;

    private StandInPlaces() {
    }

    public static File file() {
        String path = System.getProperty(PROPERTY);
        return new File(path != null && !path.isEmpty() ? path : DEFAULT_PATH);
    }

    /** A fresh copy of every place on each call, so callers may change what they get. */
    public static List<PoiItem> load() throws IOException {
        String text = new String(Files.readAllBytes(file().toPath()), "UTF-8");
        List<PoiItem> places = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PoiItem item = new PoiItem(String.valueOf(i + 1),
                        new LatLonPoint(o.getDouble("lat"), o.getDouble("lon")),
                        o.getString("title"), o.optString("snippet", ""));
                item.setCityName(o.optString("city", ""));
                places.add(item);
            }
        } catch (JSONException e) {
            throw new IOException("bad place list " + file(), e);
        }
        return places;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
