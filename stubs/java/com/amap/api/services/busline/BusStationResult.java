// Stand-in for the AMap search SDK (the map company's search server): one page of bus stations.
package com.amap.api.services.busline;

import java.util.List;

public class BusStationResult {
    private final List<BusStationItem> stations;
    private final int pageCount;

    BusStationResult(List<BusStationItem> stations, int pageCount) {
        this.stations = stations;
        this.pageCount = pageCount;
    }

    public List<BusStationItem> getBusStations() { return stations; }
    public int getPageCount() { return pageCount; }
}
