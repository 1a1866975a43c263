// Stand-in for the AMap search SDK (the map company's search server): bus lines of the shared city data set whose
// number equals the query (e.g. "1路": both directions) or whose name contains it; zero-based pages.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

import standin.CityData;
import standin.SearchServer;

public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    /**
     * The context is ignored in this stub; the SDK uses it to reach its search service.
     */
    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public BusLineResult searchBusLine() throws AMapException {
        if (query == null || query.query.isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        return search(query);
    }

    public void searchBusLineAsyn() {
        final BusLineQuery q = query;
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                OnBusLineSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (q == null || q.query.isEmpty()) {
                    l.onBusLineSearched(null, 1901);
                } else {
                    l.onBusLineSearched(search(q), SearchServer.OK);
                }
            }
        });
    }

    private static BusLineResult search(BusLineQuery q) {
        List<BusLineItem> found = new ArrayList<>();
        if (SearchServer.inCity(q.city)) {
            for (CityData.Line line : CityData.lines) {
                boolean match = q.type == BusLineQuery.SearchType.BY_LINE_ID ? line.id.equals(q.query)
                        : SearchServer.lineNumber(line.name).equals(q.query) || line.name.contains(q.query);
                if (match) {
                    found.add(new BusLineItem(line));
                }
            }
        }
        return new BusLineResult(SearchServer.page(found, q.pageNumber, q.pageSize), SearchServer.pageCount(found.size(), q.pageSize));
    }
}
