// Stand-in for the AMap search SDK (the map company's search server): the address found at a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getFormatAddress() { return formatAddress; }
    /** The places within the query radius, nearest first. */
    public List<PoiItem> getPois() { return pois; }
}
