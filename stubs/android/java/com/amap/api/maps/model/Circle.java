// Stand-in for AMap's Circle: a circle overlay kept by AMap (not drawn).
package com.amap.api.maps.model;

public class Circle {
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
