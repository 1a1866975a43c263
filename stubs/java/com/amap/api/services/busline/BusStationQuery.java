// Stand-in for the AMap search SDK (the map company's search server): a bus station query.
package com.amap.api.services.busline;

public class BusStationQuery {
    final String query;
    final String city;
    int pageSize = 20;
    int pageNumber;

    public BusStationQuery(String query, String city) {
        this.query = query == null ? "" : query.trim();
        this.city = city;
    }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
}
