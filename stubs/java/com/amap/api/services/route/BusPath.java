// Stand-in for the AMap search SDK (the map company's search server): one bus plan, Parcelable.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusPath implements Parcelable {
    private final List<BusStep> steps;
    private final long duration;
    private final float cost;
    private final float walkDistance;
    private final float busDistance;

    BusPath(List<BusStep> steps, long duration, float cost, float walkDistance, float busDistance) {
        this.steps = steps;
        this.duration = duration;
        this.cost = cost;
        this.walkDistance = walkDistance;
        this.busDistance = busDistance;
    }

    public List<BusStep> getSteps() { return steps; }
    /** Seconds. */
    public long getDuration() { return duration; }
    /** Yuan. */
    public float getCost() { return cost; }
    /** Metres. */
    public float getWalkDistance() { return walkDistance; }
    /** Metres. */
    public float getBusDistance() { return busDistance; }
    /** Metres (walk and ride). */
    public float getDistance() { return walkDistance + busDistance; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
        dest.writeLong(duration);
        dest.writeFloat(cost);
        dest.writeFloat(walkDistance);
        dest.writeFloat(busDistance);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            List<BusStep> steps = new ArrayList<>();
            in.readTypedList(steps, BusStep.CREATOR);
            return new BusPath(steps, in.readLong(), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
