// Stand-in for the AMap map SDK (a renderer): a circle on the map (a copy of its options when added).
package com.amap.api.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final int fillColor, strokeColor;
    private final float strokeWidth;
    private final boolean visible;

    public Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
        fillColor = o.fillColor;
        strokeColor = o.strokeColor;
        strokeWidth = o.strokeWidth;
        visible = o.visible;
    }

    public LatLng getCenter() { return center; }
    public double getRadius() { return radius; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public boolean isVisible() { return visible; }
}
