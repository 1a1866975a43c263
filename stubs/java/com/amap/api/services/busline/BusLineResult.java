// Stand-in for the AMap search SDK (the map company's search server): one page of bus lines.
package com.amap.api.services.busline;

import java.util.List;

public class BusLineResult {
    private final List<BusLineItem> lines;
    private final int pageCount;

    BusLineResult(List<BusLineItem> lines, int pageCount) {
        this.lines = lines;
        this.pageCount = pageCount;
    }

    public List<BusLineItem> getBusLines() { return lines; }
    public int getPageCount() { return pageCount; }
}
