/*
 * Drives the line detail screen the way a user reaches it (home, nearby stop, stop, line) and
 * checks what it shows against the requests the app sent to the backend and the replies it got
 * back, read through last(...) and reply(...). assertLineShown is the shared check of the stop
 * strip, bus markers and nearest-bus panel; it runs after the first load and again after another
 * stop is tapped. Other tests follow the screen into its timetable, error report and map screens,
 * and into a new intent carrying another line. Each test starts from openLine, which returns only
 * once the strip is drawn and the screen has settled.
 */
package com.fendefen.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.fendefen.app.beans.TimeTableBean;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.CorrectionActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.RouteDetialsMapActivity;
import com.fendefen.app.ui.ScheduleActivity;
import com.fendefen.app.ui.ScheduleDetailActivity;
import com.fendefen.app.ui.StationActivity;
import com.fendefen.app.ui.UpCorrectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Line detail (RouteDetailsActivity), its timetable, error report and map. */
public class LineDetailTest extends LineTestBase {

    /**
     * Stop names in route order, so they compare directly with stripNames and give strip indices
     * through indexOf; with repeated names, indexOf finds only the first.
     */
    private static List<String> names(List<CityData.Stop> stops) {
        List<String> out = new ArrayList<>();
        for (CityData.Stop s : stops) out.add(s.name);
        return out;
    }

    /** The line's stop nearest the location fix. */
    private static String nearestStop(CityData.Line l) {
        // The app keeps its fix as strings; they must parse as numbers here.
        double lat = Double.parseDouble(MyApp.getCurLat()), lng = Double.parseDouble(MyApp.getCurLng());
        // Equirectangular distance in degrees: the longitude gap is scaled by cos(latitude), so at
        // latitude 60 a 0.02° longitude gap counts as 0.01. It is only compared, never turned into
        // metres.
        java.util.function.ToDoubleFunction<CityData.Stop> far = s -> Math.hypot(s.lat - lat, (s.lng - lng) * Math.cos(Math.toRadians(lat)));
        CityData.Stop best = null;
        // The strict < keeps the earlier stop on a tie, in stopsOf order.
        for (CityData.Stop s : CityData.stopsOf(l)) if (best == null || far.applyAsDouble(s) < far.applyAsDouble(best)) best = s;
        // A line with no stops leaves best null, and this line then throws.
        return best.id;
    }

    /** The strip shows the line's stops, every bus the server reports, a bubble over those at/after the chosen stop, and the circle on it; the nearest buses show minutes and stops. */
    private void assertLineShown(RouteDetailsActivity d, List<CityData.Stop> stops) {
        // The stop the screen asked live info for is treated as the chosen stop; j is its strip
        // index.
        String stid = last("cominterface1").request.get("stid").getAsString();
        int j = names(stops).indexOf(CityData.stop(stid).name);
        assertEquals(names(stops), stripNames(d));
        // Waits, because the circle is placed after layout and may not sit on a dot yet.
        assertTrue("circle on the chosen stop " + j, waitFor(() -> chosenIndex(d) == j));
        JsonArray cars = reply("getlinecars").getAsJsonArray("cars");
        int after = 0;
        // Counts the reported cars whose lstid stop is at index j or later; per the helper's rule,
        // only those get a bubble in icon_container.
        for (JsonElement c : cars) if (names(stops).indexOf(CityData.stop(c.getAsJsonObject().get("lstid").getAsString()).name) >= j) after++;
        // One car view for every car in the getlinecars reply, wherever it is on the line.
        assertEquals(cars.size(), childCount(d, R.id.carContainer));
        assertEquals(after, childCount(d, R.id.icon_container));

        // The panel's cars come from the linertinfo part of the cominterface1 reply, ordered by
        // byNearest (fewest stops, then distance).
        List<JsonObject> near = byNearest(reply("cominterface1").getAsJsonObject("linertinfo").getAsJsonArray("cars"));
        // tv_carinfo is visible exactly when no car is reported, and hidden otherwise.
        assertEquals(near.isEmpty(), d.findViewById(R.id.tv_carinfo).getVisibility() == View.VISIBLE);
        int[] times = {R.id.tv_time0, R.id.tv_time1, R.id.tv_time2}, states = {R.id.tv_status0, R.id.tv_status1, R.id.tv_status2};
        // Only three slots exist; with fewer cars, the slots left over are not checked.
        for (int k = 0; k < Math.min(3, near.size()); k++) {
            JsonObject c = near.get(k);
            // The minutes are truncated, not rounded: predictime 4.8 shows "4".
            assertEquals(String.valueOf((int) c.get("predictime").getAsDouble()), text(d, times[k]));
            // Distance wins over stop count: distance 80 with stcnt 2 gives 已到站, distance 500 with
            // stcnt 0 gives 即将到站, and stcnt 3 gives "3站".
            String state = c.get("distance").getAsDouble() <= 100 ? "已到站" : c.get("stcnt").getAsInt() <= 0 ? "即将到站" : c.get("stcnt").getAsInt() + "站";
            assertEquals(state, text(d, states[k]));
        }
    }

    @Test
    public void lineShowsHeaderBusesAndStripAndReloadsForAnotherStop() {
        RouteDetailsActivity d = openLine(STOP, LINE);
        CityData.Line l = line(LINE);
        List<CityData.Stop> stops = CityData.stopsOf(l);
        // The first request asks for the line's stop nearest the fix, which need not be STOP, the
        // stop the line was opened from.
        assertEquals(nearestStop(l), last("cominterface1").request.get("stid").getAsString());
        assertEquals(LINE, text(d, R.id.tv_title_xianlu));
        assertEquals(stops.get(0).name, text(d, R.id.tv_sstp));
        assertEquals(stops.get(stops.size() - 1).name, text(d, R.id.tv_estp));
        // The service hours show as start and end joined by a hyphen; the fare shows as its plain
        // string value.
        assertEquals(l.start + "-" + l.end, text(d, R.id.tv_settime));
        assertEquals(String.valueOf(l.fare), text(d, R.id.tv_price));
        assertLineShown(d, stops);

        // Picks a strip index other than the current one: j=1 gives 2, and any other j gives 1, so
        // the line needs at least three stops.
        int j = names(stops).indexOf(CityData.stop(last("cominterface1").request.get("stid").getAsString()).name);
        int other = j == 1 ? 2 : 1;
        tapStripStop(d, stops.get(other).name);
        // Both conditions are needed: a new request for the tapped stop, and the circle moved onto
        // its row.
        assertTrue(waitFor(() -> stops.get(other).id.equals(last("cominterface1").request.get("stid").getAsString()) && chosenIndex(d) == other));
        // Lets the replies to the new request render before the strip is checked again.
        settle();
        assertLineShown(d, stops);
    }

    @Test
    public void frequentToggleReverseRefreshResetAndTransfer() {
        // Setting a line as frequent writes to the logged-in user's record on the server, so the
        // test logs in first.
        login();
        RouteDetailsActivity d = openLine(STOP, LINE);
        // back is the line that l.reverse names, which the reverse button switches to.
        CityData.Line l = line(LINE), back = CityData.line(l.reverse);
        TextView common = d.findViewById(R.id.tv_common_use);
        BackendServer.User user = BackendServer.users.get("13800138000");
        click(d, R.id.ll_common_use);
        // The label and the selected state change only after the server answers, hence the wait.
        assertTrue(waitFor(() -> "取消常用".contentEquals(common.getText()) && common.isSelected()));
        // The entry is keyed by line id, and its road field holds the line name.
        assertEquals(LINE, user.frequentBuses.get(l.id).get("road").getAsString());
        click(d, R.id.ll_common_use);
        assertTrue(waitFor(() -> "设为常用".contentEquals(common.getText())));
        assertTrue(user.frequentBuses.isEmpty());

        click(d, R.id.ll_reversing);
        assertTrue(waitFor(() -> back.name.equals(text(d, R.id.tv_title_xianlu)) && stripNames(d).equals(names(CityData.stopsOf(back)))));
        // After reversing, bus positions are requested for the reverse line's id.
        assertEquals(back.id, last("getlinecars").request.get("lineid").getAsString());

        // Counting requests shows that refresh sends exactly one new query, still for the reverse
        // line.
        int before = sent("cominterface1").size();
        click(d, R.id.ll_refresh);
        assertTrue(waitFor(() -> sent("cominterface1").size() == before + 1 && chosenIndex(d) >= 0));
        assertEquals(back.id, last("cominterface1").request.get("lineid").getAsString());

        click(d, R.id.ll_reset);
        // Reset returns to the line the screen was opened with, and its circle again sits on the
        // stop nearest the fix.
        assertTrue(waitFor(() -> LINE.equals(text(d, R.id.tv_title_xianlu)) && stripNames(d).equals(names(CityData.stopsOf(l))) && chosenIndex(d) >= 0));
        String chosen = stripNames(d).get(chosenIndex(d));
        assertEquals(CityData.stop(nearestStop(l)).name, chosen);

        // Transfer opens the stop screen for whichever stop is chosen on the strip.
        click(d, R.id.tv_transfer);
        StationActivity station = follow(d, StationActivity.class);
        assertEquals(chosen, text(station, R.id.tv_station_name));
    }

    @Test
    public void timetableListsTheLinesBusesAndOneBusItsStops() {
        RouteDetailsActivity d = openLine(STOP, LINE);
        click(d, R.id.tv_schedule);
        ScheduleActivity schedule = follow(d, ScheduleActivity.class);
        ListView list = schedule.findViewById(R.id.list_view);
        // Waits for both the timetable reply and an adapter holding one row per reply car, so cars
        // is read only after it has been rendered.
        assertTrue(waitFor(() -> last("timetable") != null && list.getAdapter().getCount() == reply("timetable").getAsJsonArray("cars").size()));
        JsonArray cars = reply("timetable").getAsJsonArray("cars");
        assertTrue("buses running", cars.size() > 0);
        // Every car in the reply must appear as a "车辆 <carid>" row.
        for (JsonElement c : cars) assertTrue(find(root(schedule), "车辆 " + c.getAsJsonObject().get("carid").getAsString()) != null);

        // The adapter's first bean is kept so the detail screen can be checked against the bus it
        // was opened for.
        TimeTableBean first = (TimeTableBean) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        ScheduleDetailActivity detail = follow(schedule, ScheduleDetailActivity.class);
        assertEquals(first.getCarid(), text(detail, R.id.tv_carid));
        assertTrue(waitFor(() -> find(root(detail), "下一站:" + first.getRstname()) != null));
        int ahead = 0;
        // Only stops not yet passed (ispass other than 1) get a row: 5 entries with 2 passed give
        // 3 rows.
        for (TimeTableBean.TimetableBean t : first.getTimetable()) if (t.getIspass() != 1) ahead++;
        assertEquals(ahead, childCount(detail, R.id.recyclerView));
    }

    @Test
    public void reportAnErrorSendsTheTextAndRefusesAnEmptyOne() {
        RouteDetailsActivity d = openLine(STOP, LINE);
        click(d, R.id.tv_correction);
        CorrectionActivity correction = follow(d, CorrectionActivity.class);
        ListView kinds = correction.findViewById(R.id.list_view);
        // List position 1 opens the form titled 站点信息有误 and is sent as correctid "2".
        kinds.performItemClick(null, 1, 1);
        UpCorrectActivity up = follow(correction, UpCorrectActivity.class);
        assertEquals("站点信息有误", text(up, R.id.title));

        click(up, R.id.btn_submit);
        // An empty message is refused on the spot with a toast, and no upcorrects request goes
        // out.
        assertEquals("请填写您的反馈信息", ShadowToast.getTextOfLatestToast());
        assertNull(last("upcorrects"));

        ((EditText) up.findViewById(R.id.edit_msg)).setText("幸福路口站牌位置不对");
        ((EditText) up.findViewById(R.id.tv_connect)).setText("13900000000");
        click(up, R.id.btn_submit);
        // A successful submit closes the form, so the wait for finishing marks the server's
        // answer.
        assertTrue(waitFor(up::isFinishing));
        assertEquals("提交成功，非常感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // BackendServer.lastUpcorrects holds the fields the server received: message, kind and
        // contact.
        assertEquals("幸福路口站牌位置不对", BackendServer.lastUpcorrects.get("msg").getAsString());
        assertEquals("2", BackendServer.lastUpcorrects.get("correctid").getAsString());
        assertEquals("13900000000", BackendServer.lastUpcorrects.get("connect").getAsString());
    }

    @Test
    public void lineMapDrawsTheRouteItsStopsTheBoardingStopAndTheBuses() {
        RouteDetailsActivity d = openLine(STOP, LINE);
        String stid = last("cominterface1").request.get("stid").getAsString();
        click(d, R.id.iv_title_location);
        RouteDetialsMapActivity map = follow(d, RouteDetialsMapActivity.class);
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // The route polyline and the linertinfo reply arrive separately, so the wait covers both;
        // settle then lets the bus markers draw.
        assertTrue(waitFor(() -> !aMap.getPolylines().isEmpty() && last("linertinfo") != null));
        settle();
        // The map asks for the same boarding stop as the line screen that opened it.
        assertEquals(stid, last("linertinfo").request.get("stid").getAsString());
        assertBoardingStopMarked(aMap, line(LINE), stid, reply("linertinfo").getAsJsonArray("cars").size());
    }

    /** One marker per stop, one "您的上车站" label (the on_bus_station view) standing at the boarding stop, and a bus and its bubble per car. */
    static void assertBoardingStopMarked(AMap aMap, CityData.Line l, String boarding, int cars) {
        // The label view is rendered to a bitmap only so that marker icons can be matched to it by
        // size.
        android.graphics.Bitmap label = BitmapDescriptorFactory.fromView(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.on_bus_station, null)).getBitmap();
        List<CityData.Stop> stops = CityData.stopsOf(l);
        List<String> labelled = new ArrayList<>();
        int stopMarkers = 0, buses = 0;
        for (Marker m : aMap.getMarkers()) {
            CityData.Stop at = null;
            // A marker belongs to a stop when both coordinates match within 1e-9; with several
            // matches, the last stop wins.
            for (CityData.Stop s : stops) if (Math.abs(s.lat - m.getPosition().latitude) < 1e-9 && Math.abs(s.lng - m.getPosition().longitude) < 1e-9) at = s;
            // The order of the checks matters: no icon bitmap means a bus; a stop position with
            // vertical anchor 0.5 means a stop marker; an icon the size of the label is a label,
            // recorded as "?" when it stands at no stop. Markers that fit none of these are only
            // caught by the total count.
            if (m.iconBitmap() == null) buses++;
            else if (at != null && m.anchorV() == 0.5f) stopMarkers++;
            else if (m.iconBitmap().getWidth() == label.getWidth() && m.iconBitmap().getHeight() == label.getHeight()) labelled.add(at == null ? "?" : at.id);
        }
        assertEquals(stops.size(), stopMarkers);
        assertEquals(java.util.Collections.singletonList(boarding), labelled);
        assertEquals(cars, buses);
        // Total markers: one per stop, one label, and two per car (the bus and its bubble); for
        // example 10 stops and 3 cars give 17.
        assertEquals(stops.size() + 1 + 2 * cars, aMap.getMarkers().size());
    }

    /** A line screen handed another line shows it, and 返回本线路 stays on it. */
    @Test
    public void aNewIntentsLineIsTheOneResetReturnsTo() {
        CityData.Line first = line(LINE), other = line("2路(洪城大市场--青山湖大道)");
        // Starts the screen directly with lineid and lineName extras, bypassing the home route.
        ActivityController<RouteDetailsActivity> c = Robolectric.buildActivity(RouteDetailsActivity.class,
                new Intent(app, RouteDetailsActivity.class).putExtra("lineid", first.id).putExtra("lineName", first.name)).setup();
        RouteDetailsActivity d = c.get();
        assertTrue(waitFor(() -> strip(d).getChildCount() > 0));
        // The second line arrives through onNewIntent on the same activity instance.
        c.newIntent(new Intent(app, RouteDetailsActivity.class).putExtra("lineid", other.id).putExtra("lineName", other.name));
        assertTrue(waitFor(() -> stripNames(d).equals(names(CityData.stopsOf(other)))));
        // Reset must return to the line from the latest intent, both in the title and in the next
        // request.
        click(d, R.id.ll_reset);
        assertTrue(waitFor(() -> chosenIndex(d) >= 0));
        assertEquals(other.name, text(d, R.id.tv_title_xianlu));
        assertEquals(other.id, last("cominterface1").request.get("lineid").getAsString());
    }
}
