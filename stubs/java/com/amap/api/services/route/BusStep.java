// Stand-in for the AMap search SDK (the map company's search server): one step of a bus plan, a walk (null when
// there is none) followed by a ride (no bus lines in the last step, the walk to the destination).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusStep implements Parcelable {
    private final RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines;

    BusStep(RouteBusWalkItem walk, List<RouteBusLineItem> busLines) {
        this.walk = walk;
        this.busLines = busLines;
    }

    public RouteBusWalkItem getWalk() { return walk; }
    public List<RouteBusLineItem> getBusLines() { return busLines; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(walk, flags);
        dest.writeTypedList(busLines);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel in) {
            RouteBusWalkItem walk = in.readParcelable(RouteBusWalkItem.class.getClassLoader());
            List<RouteBusLineItem> lines = new ArrayList<>();
            in.readTypedList(lines, RouteBusLineItem.CREATOR);
            return new BusStep(walk, lines);
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
