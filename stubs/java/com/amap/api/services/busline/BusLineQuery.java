// Stand-in for the AMap search SDK (the map company's search server): a bus line query.
package com.amap.api.services.busline;

public class BusLineQuery {

    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }

    final String query;
    final SearchType type;
    final String city;
    int pageSize = 20;
    int pageNumber;

    public BusLineQuery(String query, SearchType type, String city) {
        this.query = query == null ? "" : query.trim();
        this.type = type;
        this.city = city;
    }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
}
