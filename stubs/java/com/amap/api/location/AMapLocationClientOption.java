// Stand-in for the AMap location SDK (a device): the options of a location client.
package com.amap.api.location;

/**
 * Location-client options whose setters return this for chaining; intervals below 1000 ms are
 * raised to 1000.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval < 1000 ? 1000 : interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        this.needAddress = need;
        return this;
    }

    AMapLocationMode getLocationMode() { return locationMode; }
    long getInterval() { return interval; }
    boolean isOnceLocation() { return onceLocation; }
    boolean isNeedAddress() { return needAddress; }
}
