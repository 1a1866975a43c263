// Stand-in for the AMap search SDK (the map company's search server): a cycling plan (only named by callers).
package com.amap.api.services.route;

public class RideRouteResult {
}
