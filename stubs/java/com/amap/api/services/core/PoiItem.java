// Stand-in for the AMap search SDK (the map company's search server): one place of a result. Bus-stop places
// carry the id of their bus station.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String typeDes = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() { return poiId; }
    public String getTitle() { return title; }
    public LatLonPoint getLatLonPoint() { return point; }
    /** The address (for a bus stop: the lines calling there, separated by ";"). */
    public String getSnippet() { return snippet; }
    public String getTypeDes() { return typeDes; }
    /** Metres from the search centre, or -1 when the search had none. */
    public int getDistance() { return distance; }

    public void setTypeDes(String typeDes) { this.typeDes = typeDes; }
    public void setDistance(int distance) { this.distance = distance; }

    @Override
    public String toString() {
        return title;
    }
}
