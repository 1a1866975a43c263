// Stand-in for the AMap map SDK (a renderer): maps points to the view (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double cx = worldX(camera.target.longitude, camera.zoom), cy = worldY(camera.target.latitude, camera.zoom);
        LatLng sw = new LatLng(latOf(cy + height / 2.0, camera.zoom), lngOf(cx - width / 2.0, camera.zoom));
        LatLng ne = new LatLng(latOf(cy - height / 2.0, camera.zoom), lngOf(cx + width / 2.0, camera.zoom));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }

    /**
     * Ignores the camera's tilt and bearing, unlike the SDK, whose projection allows for a tilted
     * or rotated map.
     */
    public Point toScreenLocation(LatLng p) {
        double cx = worldX(camera.target.longitude, camera.zoom), cy = worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(worldX(p.longitude, camera.zoom) - cx + width / 2.0),
                (int) Math.round(worldY(p.latitude, camera.zoom) - cy + height / 2.0));
    }

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    static double worldX(double lng, double zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double lat, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double lngOf(double x, double zoom) {
        return x / (256 * Math.pow(2, zoom)) * 360 - 180;
    }

    static double latOf(double y, double zoom) {
        double n = Math.PI - 2 * Math.PI * y / (256 * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
