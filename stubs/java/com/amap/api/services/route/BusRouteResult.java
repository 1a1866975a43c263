// Stand-in for the AMap search SDK (the map company's search server): the bus plans between two points, Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult implements Parcelable {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<BusPath> paths;

    BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<BusPath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() { return startPos; }
    public LatLonPoint getTargetPos() { return targetPos; }
    public List<BusPath> getPaths() { return paths; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startPos, flags);
        dest.writeParcelable(targetPos, flags);
        dest.writeTypedList(paths);
    }

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel in) {
            ClassLoader cl = LatLonPoint.class.getClassLoader();
            LatLonPoint start = in.readParcelable(cl), target = in.readParcelable(cl);
            List<BusPath> paths = new ArrayList<>();
            in.readTypedList(paths, BusPath.CREATOR);
            return new BusRouteResult(start, target, paths);
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
