// Stand-in for the AMap map SDK (a renderer): the description of a marker to add.
package com.amap.api.maps.model;

public final class MarkerOptions {
    String title;
    LatLng position;
    BitmapDescriptor icon;
    float zIndex;
    float anchorU = 0.5f, anchorV = 1.0f;

    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
}
