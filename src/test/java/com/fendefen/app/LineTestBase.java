package com.fendefen.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.StationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** A tall screen, so that the home list shows its rows below the header. Reaches stops and lines from the app's start (home → 附近站点 → a stop → a line), as a user does. */
@Config(qualifiers = "h2000dp")
public abstract class LineTestBase extends AppTestBase {

    /** The stop nearest the device's reported place, served by lines 1 and 2. */
    protected static final String STOP = "幸福路口";
    protected static final String LINE = "1路(八一广场--火车站)";

    protected StationActivity openStop(String name) {
        MainActivity main = startApp();
        click(main, "附近站点");
        assertTrue("nearby stop " + name + " shown", waitFor(() -> find(root(main), name) != null));
        click(main, name);
        return follow(main, StationActivity.class);
    }

    /** Home → nearby stop → StationActivity → the line; waits until the strip is drawn. */
    protected RouteDetailsActivity openLine(String stop, String line) {
        StationActivity station = openStop(stop);
        assertTrue("line " + line + " listed", waitFor(() -> find(root(station), line) != null));
        click(station, line);
        RouteDetailsActivity details = follow(station, RouteDetailsActivity.class);
        assertTrue("strip drawn", waitFor(() -> strip(details).getChildCount() > 0));
        settle();
        return details;
    }

    protected static ViewGroup strip(Activity a) {
        return a.findViewById(R.id.tv_stps);
    }

    /** Clicks the shown text, or the nearest enclosing view that listens for clicks, and lets the screen settle. */
    protected static void click(Activity a, String text) {
        View v = find(root(a), text);
        if (v == null) throw new AssertionError("no text " + text + " on " + screenText(a));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** The cars nearest first, as the line screens order them: fewest stops, then distance. */
    protected static List<JsonObject> byNearest(JsonArray cars) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : cars) out.add(c.getAsJsonObject());
        out.sort((a, b) -> a.get("stcnt").getAsInt() == b.get("stcnt").getAsInt()
                ? (int) (a.get("distance").getAsDouble() - b.get("distance").getAsDouble()) : a.get("stcnt").getAsInt() - b.get("stcnt").getAsInt());
        return out;
    }

    /** The stop names of the station strip, in order. */
    protected static List<String> stripNames(Activity a) {
        List<String> out = new ArrayList<>();
        ViewGroup strip = strip(a);
        for (int i = 0; i < strip.getChildCount(); i++) {
            out.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv_station_name)).getText().toString());
        }
        return out;
    }

    /** The strip row under the chosen-stop circle (or -1 when there is none); the circle must sit on the row's dot. */
    protected static int chosenIndex(Activity a) {
        View circle = a.findViewById(R.id.container).findViewById(Integer.MAX_VALUE - 1);
        if (circle == null) return -1;
        float centre = circle.getTranslationX() + circle.getMeasuredWidth() / 2f;
        ViewGroup strip = strip(a);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View dot = strip.getChildAt(i).findViewById(R.id.spaceLine);
            if (dot.getWidth() > 0 && Math.abs(xInStrip(dot) + dot.getWidth() / 2f - centre) <= 2) return i;
        }
        return -2;
    }

    private static int xInStrip(View v) {
        int x = 0;
        for (; v.getId() != R.id.tv_stps; v = (View) v.getParent()) x += v.getLeft();
        return x;
    }

    /** Taps a stop name on the strip (the same name may also stand in the header). */
    protected static void tapStripStop(Activity a, String name) {
        find(strip(a), name).performClick();
        settle();
    }

    protected static int childCount(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    protected static String stidOf(String name) {
        for (standin.CityData.Stop s : standin.CityData.stops) if (s.name.equals(name)) return s.id;
        throw new AssertionError(name);
    }

    protected static standin.CityData.Line line(String name) {
        for (standin.CityData.Line l : standin.CityData.lines) if (l.name.equals(name)) return l;
        throw new AssertionError(name);
    }
}
