// Stand-in for the AMap search SDK (the map company's search server): bus stations of the shared city data set
// whose name contains the query; zero-based pages.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

import standin.CityData;
import standin.SearchServer;

public class BusStationSearch {

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    private final BusStationQuery query;
    private OnBusStationSearchListener listener;

    /**
     * The context is ignored in this stub; the SDK uses it to reach its search service.
     */
    public BusStationSearch(Context context, BusStationQuery query) {
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public BusStationResult searchBusStation() throws AMapException {
        if (query == null || query.query.isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        return search(query);
    }

    public void searchBusStationAsyn() {
        final BusStationQuery q = query;
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                OnBusStationSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (q == null || q.query.isEmpty()) {
                    l.onBusStationSearched(null, 1901);
                } else {
                    l.onBusStationSearched(search(q), SearchServer.OK);
                }
            }
        });
    }

    private static BusStationResult search(BusStationQuery q) {
        List<BusStationItem> found = new ArrayList<>();
        if (SearchServer.inCity(q.city)) {
            for (CityData.Stop s : CityData.stops) {
                if (s.name.contains(q.query)) {
                    found.add(new BusStationItem(s));
                }
            }
        }
        return new BusStationResult(SearchServer.page(found, q.pageNumber, q.pageSize), SearchServer.pageCount(found.size(), q.pageSize));
    }
}
