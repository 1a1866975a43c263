// Stand-in for the AMap search SDK (the map company's search server): one bus station of the data set, Parcelable
// (route plans carry their stations).
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import standin.CityData;

public class BusStationItem implements Parcelable {
    private final String id;
    private final String name;
    private final LatLonPoint point;

    public BusStationItem(CityData.Stop stop) {
        this(stop.id, stop.name, new LatLonPoint(stop.lat, stop.lng));
    }

    private BusStationItem(String id, String name, LatLonPoint point) {
        this.id = id;
        this.name = name;
        this.point = point;
    }

    public String getBusStationId() { return id; }
    public String getBusStationName() { return name; }
    public LatLonPoint getLatLonPoint() { return point; }

    /** The lines (each direction) that call at this station. */
    public List<BusLineItem> getBusLineItems() {
        // Lines are looked up in the city data set by this station's id on each call, unlike the
        // SDK's class, which returns the list its search filled in.
        List<BusLineItem> out = new ArrayList<>();
        for (CityData.Line l : CityData.linesAt(id)) out.add(new BusLineItem(l));
        return out;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(point, flags);
    }

    public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
        @Override
        public BusStationItem createFromParcel(Parcel in) {
            return new BusStationItem(in.readString(), in.readString(),
                    (LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()));
        }

        @Override
        public BusStationItem[] newArray(int size) {
            return new BusStationItem[size];
        }
    };
}
