// Stand-in data: loader of the small shared city data set (stubs/data/city.json), read by the AMap stand-ins
// (com.amap.api.*) and by the backend stand-in. Not part of any outside library.
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class CityData {

    public static class City {
        public String name, adcode, citycode, province;
        public double lat, lng;
    }

    public static class Stop {
        public String id, name;
        public double lat, lng;
    }

    public static class Line {
        public String id, name, reverse, start, end;
        public float fare;
        public List<String> stops = new ArrayList<>();
    }

    public static class Poi {
        public String id, name, address, type;
        public double lat, lng;
    }

    private static class Holder {
        City city;
        List<Stop> stops = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        List<Poi> pois = new ArrayList<>();
        List<City> cities = new ArrayList<>();
    }

    private static final Holder DATA = load();

    /** The city of the data set (南昌市), its stops, lines (each direction its own entry), places, and the other hot cities. */
    public static final City city = DATA.city;
    public static final List<Stop> stops = DATA.stops;
    public static final List<Line> lines = DATA.lines;
    public static final List<Poi> pois = DATA.pois;
    public static final List<City> cities = DATA.cities;

    private CityData() {
    }

    private static Holder load() {
        try (Reader r = new InputStreamReader(CityData.class.getResourceAsStream("/city.json"), "UTF-8")) {
            return new Gson().fromJson(r, Holder.class);
        } catch (Exception e) {
            throw new IllegalStateException("city.json not found on the class path", e);
        }
    }

    public static Stop stop(String id) {
        for (Stop s : stops) if (s.id.equals(id)) return s;
        return null;
    }

    public static Line line(String id) {
        for (Line l : lines) if (l.id.equals(id)) return l;
        return null;
    }

    /** The stops of a line, in order. */
    public static List<Stop> stopsOf(Line line) {
        List<Stop> out = new ArrayList<>();
        for (String id : line.stops) out.add(stop(id));
        return out;
    }

    /** The lines that call at a stop. */
    public static List<Line> linesAt(String stopId) {
        List<Line> out = new ArrayList<>();
        for (Line l : lines) if (l.stops.contains(stopId)) out.add(l);
        return out;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
