// Stand-in for the AMap location SDK (a device). The device "is" at the place of the shared city data set
// (stubs/data/city.json, a stop or POI name) named by the system property "amap.location", or else by
// amap.location in /amap.properties. Fixes arrive on the main thread after startLocation() returns: once, or
// every interval ms, until stopLocation(). An unknown place, or no location permission, gives error code 12.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import standin.CityData;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            boolean once = option.isOnceLocation();
            if (once) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(locate(context, option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** amap.location in /amap.properties, read once. */
    private static final String FILE_PLACE = filePlace();

    /** The place setting: the system property "amap.location", else amap.location in /amap.properties. */
    static String place() {
        String p = System.getProperty("amap.location");
        return p != null ? p.trim() : FILE_PLACE;
    }

    private static String filePlace() {
        Properties props = new Properties();
        try (Reader r = new InputStreamReader(AMapLocationClient.class.getResourceAsStream("/amap.properties"), "UTF-8")) {
            props.load(r);
        } catch (Exception e) {
            return "";
        }
        return props.getProperty("amap.location", "").trim();
    }

    static AMapLocation locate(Context context, boolean needAddress) {
        String name = place();
        AMapLocation loc = new AMapLocation("lbs");
        loc.setTime(System.currentTimeMillis());
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            loc.setErrorCode(12);
            loc.setErrorInfo("缺少定位权限");
            return loc;
        }
        CityData.City city = CityData.city;
        for (CityData.Poi p : CityData.pois) {
            if (p.name.equals(name)) {
                fill(loc, p.lat, p.lng, needAddress, city.province + city.name + p.address, p.name);
                return loc;
            }
        }
        for (CityData.Stop s : CityData.stops) {
            if (s.name.equals(name)) {
                fill(loc, s.lat, s.lng, needAddress, city.province + city.name + s.name + "公交站", s.name);
                return loc;
            }
        }
        // This stub also gives error code 12 for an unknown place name; in the AMap SDK, 12 is the
        // code for a missing location permission.
        loc.setErrorCode(12);
        loc.setErrorInfo("定位失败: 未知的位置 \"" + name + "\"");
        return loc;
    }

    private static void fill(AMapLocation loc, double lat, double lng, boolean needAddress, String address, String poi) {
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(30f);
        if (needAddress) {
            loc.setCity(CityData.city.name);
            loc.setAddress(address);
            loc.setPoiName(poi);
        }
    }
}
