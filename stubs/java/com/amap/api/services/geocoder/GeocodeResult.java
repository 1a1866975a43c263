// Stand-in for the AMap search SDK (the map company's search server): a geocode answer (only named by callers).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
