// Stand-in for the AMap map SDK (a renderer): how the "my location" dot is shown and whether the camera follows it
// (type 0: show only; 1: move to the first fix; other types: follow every fix).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor icon;
    private int radiusFillColor, strokeColor;
    private int type = 4;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }
    public MyLocationStyle myLocationType(int type) { this.type = type; return this; }
    public MyLocationStyle strokeColor(int color) { this.strokeColor = color; return this; }

    public int getMyLocationType() { return type; }
    public BitmapDescriptor getMyLocationIcon() { return icon; }
}
