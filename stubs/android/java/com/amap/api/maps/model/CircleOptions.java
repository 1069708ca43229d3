// Stand-in for AMap's CircleOptions: the centre, radius and colours of a circle overlay.
package com.amap.api.maps.model;

public class CircleOptions {
    private LatLng center;
    private double radius;
    /**
     * Colours and width cannot be read back, unlike AMap's, which has getters.
     */
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Metres. */
    public double getRadius() {
        return radius;
    }
}
