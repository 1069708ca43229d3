/*
 * Immutable once built: the constructor sets all four strings and there are no setters.
 */
package com.tormetor.fresh.event;

/**
 * EventBus event: a location was picked on the map.
 */
public class SelectMapLocation {
    private String aliasAddress;
    private String realAddress;
    /**
     * Coordinates arrive as strings, so a receiver must parse them, e.g. "31.5" becomes 31.5
     * through Double.parseDouble.
     */
    private String lat;
    private String lon;

    public SelectMapLocation(String aliasAddress, String realAddress, String lat, String lon) {
        this.aliasAddress = aliasAddress;
        this.realAddress = realAddress;
        this.lat = lat;
        this.lon = lon;
    }

    public String getAliasAddress() {
        return aliasAddress;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
