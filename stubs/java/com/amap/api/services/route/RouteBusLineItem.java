// Stand-in for the AMap search SDK (the map company's search server): the ride of one step of a bus plan (a bus
// line of the data set, with where the ride starts and ends).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import java.util.ArrayList;
import java.util.List;

import standin.CityData;

public class RouteBusLineItem extends BusLineItem implements Parcelable {
    private final BusStationItem departure;
    private final BusStationItem arrival;
    private final List<BusStationItem> passStations;
    private final float distance;
    private final long duration;

    RouteBusLineItem(CityData.Line line, BusStationItem departure, BusStationItem arrival,
                     List<BusStationItem> passStations, float distance, long duration) {
        super(line);
        this.departure = departure;
        this.arrival = arrival;
        this.passStations = passStations;
        this.distance = distance;
        this.duration = duration;
    }

    public BusStationItem getDepartureBusStation() { return departure; }
    public BusStationItem getArrivalBusStation() { return arrival; }
    /** The stations between departure and arrival (both excluded). */
    public List<BusStationItem> getPassStations() { return passStations; }
    public int getPassStationNum() { return passStations.size(); }
    /** Metres. */
    public float getDistance() { return distance; }
    /** Seconds. */
    public long getDuration() { return duration; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBusLineId());
        dest.writeParcelable(departure, flags);
        dest.writeParcelable(arrival, flags);
        dest.writeTypedList(passStations);
        dest.writeFloat(distance);
        dest.writeLong(duration);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            ClassLoader cl = BusStationItem.class.getClassLoader();
            // Only the line id is parcelled and looked up again in the city data set, unlike the
            // SDK's class, which parcels the line's own fields.
            CityData.Line line = CityData.line(in.readString());
            BusStationItem dep = in.readParcelable(cl), arr = in.readParcelable(cl);
            List<BusStationItem> pass = new ArrayList<>();
            in.readTypedList(pass, BusStationItem.CREATOR);
            return new RouteBusLineItem(line, dep, arr, pass, in.readFloat(), in.readLong());
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
