// Stand-in for the AMap search SDK (the map company's search server): a driving plan (only named by callers).
package com.amap.api.services.route;

public class DriveRouteResult {
}
