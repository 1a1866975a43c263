// Stand-in for the AMap search SDK (the map company's search server): one bus line (one direction) of the data set.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.CityData;

public class BusLineItem {
    private final CityData.Line line;

    public BusLineItem(CityData.Line line) {
        this.line = line;
    }

    public String getBusLineName() { return line.name; }
    public String getBusLineId() { return line.id; }
    public float getTotalPrice() { return line.fare; }
    public Date getFirstBusTime() { return time(line.start); }
    public Date getLastBusTime() { return time(line.end); }

    public String getOriginatingStation() {
        return CityData.stop(line.stops.get(0)).name;
    }

    public String getTerminalStation() {
        return CityData.stop(line.stops.get(line.stops.size() - 1)).name;
    }

    /** The stations in the order the bus calls at them. */
    public List<BusStationItem> getBusStations() {
        List<BusStationItem> out = new ArrayList<>();
        for (CityData.Stop s : CityData.stopsOf(line)) out.add(new BusStationItem(s));
        return out;
    }

    /** The route's shape: the stations' points in order. */
    public List<LatLonPoint> getDirectionsCoordinates() {
        List<LatLonPoint> out = new ArrayList<>();
        for (CityData.Stop s : CityData.stopsOf(line)) out.add(new LatLonPoint(s.lat, s.lng));
        return out;
    }

    private static Date time(String hhmm) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(hhmm);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return line.name;
    }
}
