// Stand-in for the AMap search SDK (the map company's search server): reverse geocoding over the shared city data
// set. The places (not stops) within the radius come nearest first; the formatted address is the province, city
// and the nearest place's address (within 3 km), or the nearest hot city's name outside the data set's city.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.CityData;
import standin.SearchServer;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        // The address is worked out on the calling thread before the post, unlike the SDK, which
        // queries its server on a worker thread; only the listener call is deferred.
        final RegeocodeResult result = query == null || query.point == null ? null : regeocode(query);
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(result, result == null ? 1901 : SearchServer.OK);
                }
            }
        });
    }

    private static RegeocodeResult regeocode(RegeocodeQuery q) {
        // The query's latLonType is never read, unlike the SDK, which takes it as the coordinate
        // system of the point.
        double lat = q.point.getLatitude(), lng = q.point.getLongitude();
        CityData.City home = CityData.city;
        CityData.City nearestCity = home;
        double best = CityData.distance(lat, lng, home.lat, home.lng);
        for (CityData.City c : CityData.cities) {
            double d = CityData.distance(lat, lng, c.lat, c.lng);
            if (d < best) {
                best = d;
                nearestCity = c;
            }
        }
        List<PoiItem> pois = new ArrayList<>();
        if (nearestCity != home) {
            return new RegeocodeResult(new RegeocodeAddress(nearestCity.name, pois));
        }
        CityData.Poi nearest = null;
        double nearestD = Double.MAX_VALUE;
        for (CityData.Poi p : CityData.pois) {
            double d = CityData.distance(lat, lng, p.lat, p.lng);
            if (d < nearestD) {
                nearestD = d;
                nearest = p;
            }
            if (d <= q.radius) {
                PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address);
                item.setTypeDes(p.type);
                item.setDistance((int) Math.round(d));
                pois.add(item);
            }
        }
        Collections.sort(pois, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Integer.compare(a.getDistance(), b.getDistance());
            }
        });
        String address = home.province + home.name + (nearest != null && nearestD <= 3000 ? nearest.address : "");
        return new RegeocodeResult(new RegeocodeAddress(address, pois));
    }
}
