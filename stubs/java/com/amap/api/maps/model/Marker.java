// Stand-in for the AMap map SDK (a renderer): a marker on the map, with the object its owner attached.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class Marker {
    private final String title;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float zIndex, anchorU, anchorV;
    private Object object;

    public Marker(MarkerOptions o) {
        title = o.title;
        position = o.position;
        icon = o.icon;
        zIndex = o.zIndex;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
    }

    public void setObject(Object object) { this.object = object; }
    public Object getObject() { return object; }
    public String getTitle() { return title; }
    public LatLng getPosition() { return position; }

    /** Stand-in drawing helpers (used by MapView). */
    public Bitmap iconBitmap() { return icon == null ? null : icon.getBitmap(); }
    public float zIndexValue() { return zIndex; }
    public float anchorU() { return anchorU; }
    public float anchorV() { return anchorV; }
}
