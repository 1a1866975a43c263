/*
 * Turns a search-service LatLonPoint into a map LatLng by passing it straight to
 * AMapUtil.convertToLatLng.
 */
package com.fendefen.app.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.fendefen.app.utils.AMapUtil;

public class AMapServicesUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return AMapUtil.convertToLatLng(point);
    }
}
