// Stand-in for the AMap search SDK (the map company's search server): bus route planning over the shared city
// data set. A plan walks from the start to a stop within 1000 m, rides a line that reaches a stop within 1000 m of
// the end (or rides two lines with one change at a shared stop when no single line does), then walks to the end.
// Walking 1.2 m/s; riding 25 km/h plus 30 s per stop and 5 min waiting per boarding; cost = the fares.
// Mode 1 sorts by cost, 2 by changes, 3 by walking, others by duration. At most 5 plans; the result arrives on
// the main thread after the call returns, with 1000.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.CityData;
import standin.SearchServer;

public class RouteSearch {

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public int getMode() { return mode; }
        public String getCity() { return city; }
        public int getNightFlag() { return nightFlag; }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    private static final double WALK_LIMIT = 1000, WALK_SPEED = 1.2, BUS_SPEED = 25000 / 3600.0;
    private static final long STOP_TIME = 30, WAIT_TIME = 300;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final boolean valid = query != null && query.fromAndTo != null
                && query.fromAndTo.from != null && query.fromAndTo.to != null;
        // The plans are computed on the calling thread before the post, unlike the SDK, which
        // queries its server on a worker thread. The query's nightFlag is never read, whereas the
        // SDK uses it to decide whether night buses are included.
        final BusRouteResult result = valid ? plan(query) : null;
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener l = listener;
                if (l != null) {
                    l.onBusRouteSearched(result, valid ? SearchServer.OK : 1901);
                }
            }
        });
    }

    /** One ride: line, boarding index, alighting index. */
    private static final class Ride {
        final CityData.Line line;
        final int on, off;

        Ride(CityData.Line line, int on, int off) {
            this.line = line;
            this.on = on;
            this.off = off;
        }

        CityData.Stop stop(int i) { return CityData.stop(line.stops.get(i)); }
    }

    private static final class Plan {
        final List<Ride> rides = new ArrayList<>();
        BusPath path;
    }

    private static BusRouteResult plan(BusRouteQuery q) {
        LatLonPoint from = q.fromAndTo.from, to = q.fromAndTo.to;
        List<Plan> plans = new ArrayList<>();
        if (SearchServer.inCity(q.city)) {
            // Direct rides: per line, the quickest boarding/alighting pair.
            for (CityData.Line line : CityData.lines) {
                Plan best = null;
                for (int i = 0; i < line.stops.size(); i++) {
                    if (walk(from, CityData.stop(line.stops.get(i))) > WALK_LIMIT) continue;
                    for (int j = i + 1; j < line.stops.size(); j++) {
                        if (walk(to, CityData.stop(line.stops.get(j))) > WALK_LIMIT) continue;
                        best = quicker(best, from, to, new Ride(line, i, j));
                    }
                }
                if (best != null) plans.add(best);
            }
            // One change at a shared stop, only when no line serves both ends: per pair of lines, the quickest.
            if (plans.isEmpty()) {
                for (CityData.Line a : CityData.lines) {
                    for (CityData.Line b : CityData.lines) {
                        if (SearchServer.lineNumber(a.name).equals(SearchServer.lineNumber(b.name))) continue;
                        Plan best = null;
                        for (int i = 0; i < a.stops.size(); i++) {
                            if (walk(from, CityData.stop(a.stops.get(i))) > WALK_LIMIT) continue;
                            for (int k = i + 1; k < a.stops.size(); k++) {
                                int m = b.stops.indexOf(a.stops.get(k));
                                if (m < 0) continue;
                                for (int j = m + 1; j < b.stops.size(); j++) {
                                    if (walk(to, CityData.stop(b.stops.get(j))) > WALK_LIMIT) continue;
                                    best = quicker(best, from, to, new Ride(a, i, k), new Ride(b, m, j));
                                }
                            }
                        }
                        if (best != null) plans.add(best);
                    }
                }
            }
        }
        final int mode = q.mode;
        Collections.sort(plans, new Comparator<Plan>() {
            @Override
            public int compare(Plan a, Plan b) {
                int c;
                if (mode == 1) c = Float.compare(a.path.getCost(), b.path.getCost());
                else if (mode == 2) c = Integer.compare(a.rides.size(), b.rides.size());
                else if (mode == 3) c = Float.compare(a.path.getWalkDistance(), b.path.getWalkDistance());
                else c = 0;
                return c != 0 ? c : Long.compare(a.path.getDuration(), b.path.getDuration());
            }
        });
        List<BusPath> paths = new ArrayList<>();
        for (int i = 0; i < plans.size() && i < 5; i++) {
            paths.add(plans.get(i).path);
        }
        return new BusRouteResult(from, to, paths);
    }

    private static Plan quicker(Plan best, LatLonPoint from, LatLonPoint to, Ride... rides) {
        Plan p = new Plan();
        for (Ride r : rides) p.rides.add(r);
        p.path = path(from, to, p);
        return best == null || p.path.getDuration() < best.path.getDuration() ? p : best;
    }

    private static double walk(LatLonPoint p, CityData.Stop s) {
        return CityData.distance(p.getLatitude(), p.getLongitude(), s.lat, s.lng);
    }

    private static LatLonPoint point(CityData.Stop s) {
        return new LatLonPoint(s.lat, s.lng);
    }

    private static RouteBusWalkItem walkItem(LatLonPoint a, LatLonPoint b) {
        float d = (float) CityData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        return d < 1 ? null : new RouteBusWalkItem(a, b, d, Math.round(d / WALK_SPEED));
    }

    private static BusPath path(LatLonPoint from, LatLonPoint to, Plan plan) {
        List<BusStep> steps = new ArrayList<>();
        LatLonPoint here = from;
        float walked = 0, rode = 0, cost = 0;
        long time = 0;
        for (Ride r : plan.rides) {
            RouteBusWalkItem walk = walkItem(here, point(r.stop(r.on)));
            if (walk != null) {
                walked += walk.getDistance();
                time += walk.getDuration();
            }
            float d = 0;
            List<BusStationItem> pass = new ArrayList<>();
            for (int i = r.on; i < r.off; i++) {
                d += (float) CityData.distance(r.stop(i).lat, r.stop(i).lng, r.stop(i + 1).lat, r.stop(i + 1).lng);
                if (i > r.on) pass.add(new BusStationItem(r.stop(i)));
            }
            long ride = Math.round(d / BUS_SPEED) + STOP_TIME * (r.off - r.on);
            List<RouteBusLineItem> lines = new ArrayList<>();
            lines.add(new RouteBusLineItem(r.line, new BusStationItem(r.stop(r.on)),
                    new BusStationItem(r.stop(r.off)), pass, d, ride));
            steps.add(new BusStep(walk, lines));
            rode += d;
            cost += r.line.fare;
            time += WAIT_TIME + ride;
            here = point(r.stop(r.off));
        }
        RouteBusWalkItem last = walkItem(here, to);
        if (last != null) {
            walked += last.getDistance();
            time += last.getDuration();
        }
        steps.add(new BusStep(last, new ArrayList<RouteBusLineItem>()));
        return new BusPath(steps, time, cost, walked, rode);
    }
}
