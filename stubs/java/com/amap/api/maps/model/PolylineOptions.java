// Stand-in for the AMap map SDK (a renderer): the description of a polyline to add.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    BitmapDescriptor texture;
    int color = 0xFF000000;
    float width = 10f;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { this.texture = texture; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
}
