package com.fendefen.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fendefen.app.ui.DestinationActivity;
import com.fendefen.app.ui.DestinationResultActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.StationActivity;
import com.fendefen.app.ui.StationMapActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stop detail (StationActivity) and from a stop to a destination (DestinationActivity / DestinationResultActivity). */
public class StationTest extends LineTestBase {

    @Test
    public void stopShowsItsLinesTogglesFrequentIsRememberedAndOpensItsMap() {
        login();
        // The stop's stid is looked up from its name in the shared data, so server records and
        // requests can be matched against it.
        StationActivity station = openStop(STOP);
        String stid = stidOf(STOP);
        TextView common = station.findViewById(R.id.tv_common_use);
        // Every line that CityData places at this stop must appear somewhere on the screen; each
        // is polled separately because the list arrives after the screen opens.
        for (CityData.Line l : CityData.linesAt(stid)) {
            assertTrue(l.name + " listed", waitFor(() -> find(root(station), l.name) != null));
        }
        assertEquals(STOP, ((TextView) station.findViewById(R.id.tv_station_name)).getText().toString());
        BackendServer.User user = BackendServer.users.get("13800138000");
        // Opening the stop must have stored it on the server as a recent stop, and it must be the
        // first record in the user's recents.
        assertEquals("remembered as recent", stid, user.recents.get(0).getAsJsonObject("record").get("stid").getAsString());
        // "设置" is the label while the stop is not frequent. Each tap flips it to "常用" and back,
        // and the server map gains and then loses the stid. The isEmpty check relies on the
        // logged-in user having no other frequent stops.
        assertTrue(waitFor(() -> "设置".contentEquals(common.getText())));

        click(station, R.id.tv_common_use);
        assertTrue(waitFor(() -> "常用".contentEquals(common.getText())));
        assertTrue(user.frequentStops.containsKey(stid));
        click(station, R.id.tv_common_use);
        assertTrue(waitFor(() -> "设置".contentEquals(common.getText())));
        assertTrue(user.frequentStops.isEmpty());

        click(station, R.id.image_loc);
        StationMapActivity map = follow(station, StationMapActivity.class);
        assertEquals(STOP, map.getIntent().getStringExtra("stationname"));
    }

    @Test
    public void destinationListsFrequentStopsAndMatchingPlacesAndOpensTheResult() {
        login();
        // The frequent stop is added through the server command before the destination screen
        // opens, using the ticket that login() left on the app, so the screen finds it when it
        // loads.
        cmd("frequentstopadd", "city", "南昌市", "token", app.getUserTicket(), "stops", arr(json("stid", stidOf("滕王阁"), "stop", "滕王阁")));
        StationActivity station = openStop(STOP);
        click(station, R.id.search_distination);
        DestinationActivity dest = follow(station, DestinationActivity.class);
        assertTrue("frequent stop listed", waitFor(() -> find(root(dest), "滕王阁") != null));

        ((EditText) dest.findViewById(R.id.edit_search)).setText("广场");
        ListView results = dest.findViewById(R.id.lv_destination);
        List<String> expected = new ArrayList<>();
        // The expected titles are every POI in the data set whose name contains "广场". containsAll
        // and the loop below together require all of them to appear, and every listed title to
        // contain the query.
        for (CityData.Poi p : CityData.pois) if (p.name.contains("广场")) expected.add(p.name);
        assertTrue(waitFor(() -> titles(results).containsAll(expected)));
        for (String t : titles(results)) assertTrue(t, t.contains("广场"));

        int pos = titles(results).indexOf("万达广场");
        // The item click uses the index in titles(), which equals the adapter position only while
        // every adapter item is a PoiItem.
        results.performItemClick(null, pos, pos);
        DestinationResultActivity result = follow(dest, DestinationResultActivity.class);
        assertEquals(STOP, ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertEquals("万达广场", ((TextView) result.findViewById(R.id.tv_destinationSt)).getText().toString());

        ListView lines = result.findViewById(R.id.listView);
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 0));
        // The result screen must ask linesbystop for the origin stop's stid, and show exactly one
        // row per linelist entry of the reply.
        assertEquals(stidOf(STOP), last("linesbystop").request.get("stid").getAsString());
        JsonArray linelist = reply("linesbystop").getAsJsonArray("linelist");
        assertEquals(linelist.size(), lines.getAdapter().getCount());
        JsonObject first = linelist.get(0).getAsJsonObject();
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals(first.get("linename").getAsString(), ((TextView) row.findViewById(R.id.tv_line)).getText().toString());
        assertEquals("下一站:" + first.get("nextstname").getAsString(), ((TextView) row.findViewById(R.id.tv_nstop)).getText().toString());
        // The time column shows the prediction only when carstatus is 1, cut to whole minutes by
        // the int cast (4.7 gives "4分钟"); any other status gives "暂无车辆".
        assertEquals(first.get("carstatus").getAsInt() == 1 ? (int) first.get("predictime").getAsDouble() + "分钟" : "暂无车辆",
                ((TextView) row.findViewById(R.id.tv_times)).getText().toString());
        lines.performItemClick(row, 0, 0);
        // A row tap must start RouteDetailsActivity carrying the lineid and linename of the
        // reply's first entry.
        Intent open = shadowOf(result).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.get("lineid").getAsString(), open.getStringExtra("lineid"));
        assertEquals(first.get("linename").getAsString(), open.getStringExtra("lineName"));

        // A result screen opened for the stid "none" must report through a toast that there is no
        // line information.
        launch(DestinationResultActivity.class, new Intent(app, DestinationResultActivity.class).putExtra("stid", "none"));
        assertTrue(waitFor(() -> "暂无该站点的线路信息".equals(lastToast())));
    }

    /** A place search still under way when the field is cleared leaves the frequent stops shown. */
    @Test
    public void clearingTheDestinationBeforeItsResultsKeepsTheFrequentStops() {
        // Runs without login(), so the destination screen is exercised with no user session.
        StationActivity station = openStop(STOP);
        click(station, R.id.search_distination);
        DestinationActivity dest = follow(station, DestinationActivity.class);
        EditText box = dest.findViewById(R.id.edit_search);
        box.setText("广场");
        // The field is cleared straight after typing, before any search reply, and settle() then
        // lets the pending search finish. The late reply must not replace the frequent-stop list
        // with results or with the no-result panel.
        box.setText("");
        settle();
        assertEquals(View.VISIBLE, dest.findViewById(R.id.commonuseListView).getVisibility());
        assertEquals(View.GONE, dest.findViewById(R.id.lv_destination).getVisibility());
        assertEquals(View.GONE, dest.findViewById(R.id.fl_no_result).getVisibility());
    }

    /**
     * Collects the titles of the adapter's PoiItem entries in order, skipping any entry of another
     * type.
     */
    private static List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof PoiItem) out.add(((PoiItem) o).getTitle());
        }
        return out;
    }

    /** A stop screen handed a new stop shows, looks up and records that stop. */
    @Test
    public void aNewIntentShowsTheNewStop() {
        // The screen is built through an ActivityController so that a second intent can be
        // delivered to the same instance with newIntent.
        ActivityController<StationActivity> c = Robolectric.buildActivity(StationActivity.class,
                new Intent(app, StationActivity.class).putExtra("stationname", STOP).putExtra("stid", stidOf(STOP))).setup();
        settle();
        String other = "滕王阁";
        c.newIntent(new Intent(app, StationActivity.class).putExtra("stationname", other).putExtra("stid", stidOf(other)));
        settle();
        assertEquals(other, text(c.get(), R.id.tv_station_name));
        // Handling the new intent must record the new stop as recent on the server.
        assertEquals(stidOf(other), last("addrecentstop").request.get("stid").getAsString());
        for (CityData.Line l : CityData.linesAt(stidOf(other))) {
            assertTrue(l.name + " listed", waitFor(() -> find(root(c.get()), l.name) != null));
        }
    }
}
