// Stand-in for the AMap map SDK (a renderer): distance helper.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import standin.CityData;

public class AMapUtils {

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) CityData.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
