/*
 * Converts AMap search results into values for the map and the screen. A search-service point
 * becomes a map LatLng, a bus path becomes a title made of its line names, and a count of seconds
 * becomes Chinese duration text. Every method is static and no state is kept.
 */
package com.fendefen.app.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.List;

public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * The bus lines of a path joined with " > ", each without its bracketed part, e.g.
     * "12路 > 2路".
     */
    public static String getBusPathTitle(BusPath path) {
        if (path == null) return "";
        StringBuilder sb = new StringBuilder();
        List<BusStep> steps = path.getSteps();
        if (steps != null) {
            for (BusStep step : steps) {
                List<RouteBusLineItem> lines = step.getBusLines();
                // Steps with no bus line add nothing, so they leave no empty name and no doubled
                // separator.
                if (lines == null || lines.isEmpty()) continue;
                String name = lines.get(0).getBusLineName();
                if (name == null) continue;
                int i = name.indexOf('(');
                // The i > 0 test keeps a name that starts with '(' whole, instead of cutting it
                // down to an empty string.
                if (i > 0) name = name.substring(0, i);
                if (sb.length() > 0) sb.append(" > ");
                sb.append(name);
            }
        }
        return sb.toString();
    }

    /** e.g. "1小时5分钟", "25分钟", "30秒". */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // For 3900 seconds: 3900 / 3600 gives 1 hour and 300 / 60 gives 5 minutes. Leftover
            // seconds are dropped.
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
