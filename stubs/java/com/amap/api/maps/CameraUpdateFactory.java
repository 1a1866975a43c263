// Stand-in for the AMap map SDK (a renderer): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, Projection.clampZoom(zoom), c.tilt, c.bearing));
    }

    /** The camera that shows the whole rectangle inside the view less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h) -> {
            double x1 = Projection.worldX(bounds.southwest.longitude, 0), x2 = Projection.worldX(bounds.northeast.longitude, 0);
            double y1 = Projection.worldY(bounds.northeast.latitude, 0), y2 = Projection.worldY(bounds.southwest.latitude, 0);
            double dx = Math.max(x2 - x1, 1e-9), dy = Math.max(y2 - y1, 1e-9);
            double aw = Math.max(1, w - 2 * padding), ah = Math.max(1, h - 2 * padding);
            float zoom = Projection.clampZoom((float) (Math.log(Math.min(aw / dx, ah / dy)) / Math.log(2)));
            LatLng centre = new LatLng(Projection.latOf((y1 + y2) / 2, 0), Projection.lngOf((x1 + x2) / 2, 0));
            return new CameraPosition(centre, zoom, c.tilt, c.bearing);
        });
    }

    /**
     * This stub keeps changeLatLng package-private, while the AMap SDK's
     * CameraUpdateFactory.changeLatLng is public.
     */
    static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }
}
