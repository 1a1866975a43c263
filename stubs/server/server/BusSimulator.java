// Part of the backend stand-in (stands in for the app's own server, which can't be had): buses simulated on
// every line of the shared data set (stubs/data/city.json). Cars run along the stop sequence of each line
// direction, span by span at the speed the road condition of each part of the span allows, dwell at the stops,
// lay over at the terminal, and start again; so positions, stop counts, distances and predicted minutes are
// computed from the time, not fixed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.CityData;

public final class BusSimulator {
    /** Speed in km/h for each road-condition level (rcval): 1 smooth, 2 slow, 3 congested. */
    static final double[] SPEED_KMH = {25, 25, 15, 7};
    static final double DWELL_S = 20, LAYOVER_S = 240, HEADWAY_S = 300;

    /** One direction of a line, with what the simulation derives from the data set. */
    public static final class Route {
        public final CityData.Line line;
        public final int index;
        public final List<CityData.Stop> stops;
        /** Metres along the line at each stop. */
        public final double[] cum;
        /** Road condition per span i (stop i to stop i+1): segments {ratio %, rcval}. */
        public final int[][][] road;
        /** Seconds after a car's start at which it reaches / leaves each stop. */
        final double[] arr, dep;
        final double period, phase;
        final int ncars;

        Route(CityData.Line line, int index) {
            this.line = line;
            this.index = index;
            this.stops = CityData.stopsOf(line);
            int n = stops.size();
            cum = new double[n];
            road = new int[Math.max(n - 1, 0)][][];
            arr = new double[n];
            dep = new double[n];
            dep[0] = DWELL_S;
            for (int i = 0; i + 1 < n; i++) {
                CityData.Stop a = stops.get(i), b = stops.get(i + 1);
                double len = CityData.distance(a.lat, a.lng, b.lat, b.lng);
                cum[i + 1] = cum[i] + len;
                road[i] = roadOf(line.id, i);
                double t = 0;
                for (int[] seg : road[i]) t += len * seg[0] / 100.0 / (SPEED_KMH[seg[1]] / 3.6);
                arr[i + 1] = dep[i] + t;
                dep[i + 1] = i + 2 < n ? arr[i + 1] + DWELL_S : arr[i + 1];
            }
            period = arr[n - 1] + LAYOVER_S;
            ncars = (int) Math.ceil(period / HEADWAY_S);
            phase = Math.floorMod(line.id.hashCode(), 997) / 997.0 * period;
        }

        public int indexOf(String stid) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).id.equals(stid)) return i;
            return -1;
        }
    }

    /** A car on a route at a moment. */
    public static final class Car {
        public String carid;
        /** Seconds since this car left the first stop. */
        public double tau;
        /** Metres along the line. */
        public double pos;
        /** Index of the stop last reached (lstid) and of the next stop (rstid). */
        public int lst, rst;
        public double posratio, lat, lng;
        public int speed;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        for (int i = 0; i < CityData.lines.size(); i++) {
            CityData.Line l = CityData.lines.get(i);
            if (l.stops.size() >= 2) ROUTES.put(l.id, new Route(l, i));
        }
    }

    private BusSimulator() {
    }

    public static Route route(String lineid) {
        return lineid == null ? null : ROUTES.get(lineid.trim());
    }

    /** Road condition of one span: one to three segments whose ratios add up to 100, levels 1..3. */
    static int[][] roadOf(String lineid, int span) {
        int h = Math.floorMod((lineid + "#" + span).hashCode() * 31 + 7, 1000);
        int segs = 1 + h % 3;
        List<int[]> out = new ArrayList<>();
        int left = 100;
        for (int s = 0; s < segs; s++) {
            int ratio = s == segs - 1 ? left : 20 + (h / (s + 3)) % Math.max(1, left - 20 * (segs - s));
            left -= ratio;
            int v = (h / (7 * (s + 1))) % 10, rcval = v < 6 ? 1 : v < 9 ? 2 : 3;
            int[] prev = out.isEmpty() ? null : out.get(out.size() - 1);
            if (prev != null && prev[1] == rcval) prev[0] += ratio; // neighbours of one level are one segment
            else out.add(new int[]{ratio, rcval});
        }
        return out.toArray(new int[0][]);
    }

    /** The cars on the route (those not laying over at the terminal) at simulated time t (seconds), in line order. */
    public static List<Car> cars(Route r, double t) {
        List<Car> out = new ArrayList<>();
        int n = r.stops.size();
        for (int k = 0; k < r.ncars; k++) {
            double tau = ((t + r.phase + k * r.period / r.ncars) % r.period + r.period) % r.period;
            if (tau >= r.arr[n - 1]) continue;
            Car c = new Car();
            c.carid = String.format("%03d%03d", r.index + 1, k + 1);
            c.tau = tau;
            int i = 0;
            while (i + 1 < n && tau >= r.arr[i + 1]) i++;
            c.lst = i;
            c.rst = i + 1;
            CityData.Stop a = r.stops.get(i), b = r.stops.get(i + 1);
            double len = r.cum[i + 1] - r.cum[i], d = 0;
            if (tau >= r.dep[i]) {
                double e = tau - r.dep[i];
                for (int[] seg : r.road[i]) {
                    double v = SPEED_KMH[seg[1]] / 3.6, segLen = len * seg[0] / 100.0, st = segLen / v;
                    c.speed = (int) SPEED_KMH[seg[1]];
                    if (e < st) {
                        d += e * v;
                        break;
                    }
                    d += segLen;
                    e -= st;
                }
            }
            d = Math.min(d, len);
            c.pos = r.cum[i] + d;
            c.posratio = round1(len > 0 ? d / len * 100 : 0);
            c.lat = a.lat + (b.lat - a.lat) * (len > 0 ? d / len : 0);
            c.lng = a.lng + (b.lng - a.lng) * (len > 0 ? d / len : 0);
            out.add(c);
        }
        out.sort((x, y) -> Double.compare(x.pos, y.pos));
        return out;
    }

    /** Cars that have not yet left stop j, nearest first, as {@code LinertInfo.CarsBean}. */
    public static JsonArray carsFor(Route r, int j, double t) {
        List<Car> cars = cars(r, t);
        JsonArray out = new JsonArray();
        for (int q = cars.size() - 1; q >= 0; q--) {
            Car c = cars.get(q);
            if (c.tau >= r.dep[j] && j < r.stops.size() - 1) continue;
            if (c.lst > j) continue;
            JsonObject o = new JsonObject();
            o.addProperty("carid", c.carid);
            o.addProperty("stcnt", Math.max(0, j - c.rst));
            o.addProperty("predictime", round1(Math.max(0, r.arr[j] - c.tau) / 60));
            o.addProperty("speed", c.speed);
            o.addProperty("lng", c.lng);
            o.addProperty("lat", c.lat);
            o.addProperty("lstid", r.stops.get(c.lst).id);
            o.addProperty("lstname", r.stops.get(c.lst).name);
            o.addProperty("rstid", r.stops.get(c.rst).id);
            o.addProperty("rstname", r.stops.get(c.rst).name);
            o.addProperty("distance", Math.round(Math.max(0, r.cum[j] - c.pos)));
            o.addProperty("posratio", c.posratio);
            out.add(o);
        }
        return out;
    }

    /** Every car on the line with its per-stop timetable, as {@code TimeTableBean}. */
    public static JsonArray timetables(Route r, double t, long nowMs) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        JsonArray out = new JsonArray();
        for (Car c : cars(r, t)) {
            JsonObject o = new JsonObject();
            o.addProperty("carid", c.carid);
            o.addProperty("lstid", r.stops.get(c.lst).id);
            o.addProperty("lstname", r.stops.get(c.lst).name);
            o.addProperty("rstid", r.stops.get(c.rst).id);
            o.addProperty("rstname", r.stops.get(c.rst).name);
            o.addProperty("posratio", c.posratio);
            JsonArray tt = new JsonArray();
            for (int m = 0; m < r.stops.size(); m++) {
                boolean passed = m <= c.lst;
                JsonObject e = new JsonObject();
                e.addProperty("stno", m + 1);
                e.addProperty("stid", r.stops.get(m).id);
                e.addProperty("stname", r.stops.get(m).name);
                e.addProperty("ispass", passed ? 1 : 0);
                e.addProperty("passtime", passed ? hm.format(new Date(nowMs - (long) ((c.tau - r.arr[m]) * 1000))) : "");
                e.addProperty("distance", passed ? 0 : Math.round(r.cum[m] - c.pos));
                e.addProperty("predictime", passed ? 0 : round1((r.arr[m] - c.tau) / 60));
                tt.add(e);
            }
            o.add("timetable", tt);
            out.add(o);
        }
        return out;
    }

    /** 0 for the first of a line's two directions, 1 for its reverse. */
    public static int lineort(CityData.Line l) {
        return l.reverse != null && l.reverse.compareTo(l.id) < 0 ? 1 : 0;
    }

    /** {@code LinestInfo}: the line and its stops. */
    public static JsonObject linestinfo(Route r) {
        CityData.Line l = r.line;
        JsonObject o = new JsonObject();
        o.addProperty("retype", "0");
        o.addProperty("linename", l.name);
        o.addProperty("lineort", lineort(l));
        o.addProperty("startstid", r.stops.get(0).id);
        o.addProperty("startstname", r.stops.get(0).name);
        o.addProperty("endstid", r.stops.get(r.stops.size() - 1).id);
        o.addProperty("endstname", r.stops.get(r.stops.size() - 1).name);
        o.addProperty("stcnt", r.stops.size());
        o.addProperty("bushour", l.start + "-" + l.end);
        o.addProperty("price", String.valueOf(l.fare));
        JsonArray st = new JsonArray();
        for (int i = 0; i < r.stops.size(); i++) {
            CityData.Stop s = r.stops.get(i);
            JsonObject e = new JsonObject();
            e.addProperty("stno", i + 1);
            e.addProperty("stid", s.id);
            e.addProperty("stname", s.name);
            e.addProperty("lng", s.lng);
            e.addProperty("lat", s.lat);
            // The data set has one datum (the map's); the "gps" pair is the same point.
            e.addProperty("gpslng", s.lng);
            e.addProperty("gpslat", s.lat);
            st.add(e);
        }
        o.add("stlist", st);
        return o;
    }

    /** {@code LinercInfo}: road condition of the span after each stop (the last stop repeats the last span's end). */
    public static JsonObject linercinfo(Route r) {
        JsonArray realrc = new JsonArray();
        for (int i = 0; i < r.stops.size(); i++) {
            int[][] segs = i < r.road.length ? r.road[i]
                    : new int[][]{{100, r.road[i - 1][r.road[i - 1].length - 1][1]}};
            JsonObject e = new JsonObject();
            e.addProperty("stno", i + 1);
            e.addProperty("stid", r.stops.get(i).id);
            e.addProperty("stname", r.stops.get(i).name);
            JsonArray rc = new JsonArray();
            for (int[] seg : segs) {
                JsonObject s = new JsonObject();
                s.addProperty("ratio", seg[0]);
                s.addProperty("rcval", seg[1]);
                rc.add(s);
            }
            e.add("roadcond", rc);
            realrc.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("realrc", realrc);
        return o;
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
