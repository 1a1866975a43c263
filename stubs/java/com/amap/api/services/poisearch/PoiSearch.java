// Stand-in for the AMap search SDK (the map company's search server): place search over the shared city data set.
// Places whose name contains the keyword (category "公交车站": the bus stops, with their station ids), limited to
// the bound rectangle, sorted by distance from the bound's centre or the query's location; zero-based pages.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.CityData;
import standin.SearchServer;

public class PoiSearch {

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;
        private LatLonPoint location;
        private boolean distanceSort = true;

        public Query(String query, String ctgr) {
            this(query, ctgr, "");
        }

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query.trim();
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
        public void setLocation(LatLonPoint location) { this.location = location; }
        public void setDistanceSort(boolean distanceSort) { this.distanceSort = distanceSort; }
    }

    public static class SearchBound {
        private final LatLonPoint lowerLeft;
        private final LatLonPoint upperRight;

        public SearchBound(LatLonPoint lowerLeft, LatLonPoint upperRight) {
            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public PoiResult searchPOI() throws AMapException {
        if (query == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        return search(query, bound);
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (q == null) {
                    l.onPoiSearched(null, 1901);
                } else {
                    l.onPoiSearched(search(q, b), SearchServer.OK);
                }
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        List<PoiItem> found = new ArrayList<>();
        // The query's cityLimit is never read here, unlike the SDK, where setCityLimit(true) keeps
        // results to the query's city.
        if (SearchServer.inCity(q.city)) {
            boolean stopsOnly = q.ctgr.contains("公交");
            for (CityData.Stop s : CityData.stops) {
                if (s.name.contains(q.query)) {
                    StringBuilder lines = new StringBuilder();
                    for (CityData.Line l : CityData.linesAt(s.id)) {
                        String number = SearchServer.lineNumber(l.name);
                        if (!(";" + lines + ";").contains(";" + number + ";")) {
                            if (lines.length() > 0) lines.append(';');
                            lines.append(number);
                        }
                    }
                    PoiItem item = new PoiItem(s.id, new LatLonPoint(s.lat, s.lng), s.name, lines.toString());
                    item.setTypeDes("交通设施服务;公交车站;公交车站");
                    found.add(item);
                }
            }
            if (!stopsOnly) {
                for (CityData.Poi p : CityData.pois) {
                    if (p.name.contains(q.query) || (!q.ctgr.isEmpty() && p.type.contains(q.ctgr))) {
                        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address);
                        item.setTypeDes(p.type);
                        found.add(item);
                    }
                }
            }
        }
        LatLonPoint centre = q.location;
        if (b != null) {
            List<PoiItem> inside = new ArrayList<>();
            for (PoiItem item : found) {
                LatLonPoint p = item.getLatLonPoint();
                if (p.getLatitude() >= b.lowerLeft.getLatitude() && p.getLatitude() <= b.upperRight.getLatitude()
                        && p.getLongitude() >= b.lowerLeft.getLongitude() && p.getLongitude() <= b.upperRight.getLongitude()) {
                    inside.add(item);
                }
            }
            found = inside;
            centre = new LatLonPoint((b.lowerLeft.getLatitude() + b.upperRight.getLatitude()) / 2,
                    (b.lowerLeft.getLongitude() + b.upperRight.getLongitude()) / 2);
        }
        if (centre != null) {
            List<PoiItem> near = new ArrayList<>();
            for (PoiItem item : found) {
                LatLonPoint p = item.getLatLonPoint();
                double d = CityData.distance(centre.getLatitude(), centre.getLongitude(), p.getLatitude(), p.getLongitude());
                if (b != null || d <= 50000) {
                    item.setDistance((int) Math.round(d));
                    near.add(item);
                }
            }
            found = near;
            if (q.distanceSort || b != null) {
                Collections.sort(found, new Comparator<PoiItem>() {
                    @Override
                    public int compare(PoiItem a, PoiItem c) {
                        return Integer.compare(a.getDistance(), c.getDistance());
                    }
                });
            }
        }
        return new PoiResult(SearchServer.page(found, q.pageNum, q.pageSize), SearchServer.pageCount(found.size(), q.pageSize));
    }
}
