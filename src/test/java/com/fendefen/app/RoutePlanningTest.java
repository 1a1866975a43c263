/*
 * Robolectric tests of bus route planning, seeded through cmd(...) and the serialized
 * search-history file and driven with tap/follow/returnResult. They pick the start and end through
 * QiDianActivity input tips or MapActivity, and set home and company addresses through
 * MyBianjiActivity and MyHomeActivity. They then check the plans that SearchLinesActivity lists,
 * and the recent and frequent trips on RoutePlanActivity. Results are checked in three places: the
 * addresses stored on app, the extras of started intents, and the BackendServer user records
 * (recents, frequentLines). The h4000dp qualifier gives every test a 4000dp-tall screen.
 */
package com.fendefen.app;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.fendefen.app.model.AddrModel;
import com.fendefen.app.ui.LineDetailsActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.MapActivity;
import com.fendefen.app.ui.MyBianjiActivity;
import com.fendefen.app.ui.MyHomeActivity;
import com.fendefen.app.ui.QiDianActivity;
import com.fendefen.app.ui.RoutePlanActivity;
import com.fendefen.app.ui.SearchLinesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Planning a bus route from the home page, home and company shortcuts, the route planning page. */
@Config(qualifiers = "h4000dp")
public class RoutePlanningTest extends AppTestBase {

    private static CityData.Poi poi(String name) {
        // Fails with the missing name if CityData has no such place.
        for (CityData.Poi p : CityData.pois) if (p.name.equals(name)) return p;
        throw new AssertionError(name);
    }

    /** Picks the place through the input tips of QiDianActivity (or MyHomeActivity: same layout). */
    private static void pickByTips(android.app.Activity picker, String name) {
        ((EditText) picker.findViewById(R.id.select_edt)).setText(name);
        // Waits until the tip list shows the name, then taps that row.
        tap(waitForText(picker.findViewById(R.id.list_view), name));
    }

    private void writeHistory(ArrayList<AddrModel> history) throws Exception {
        // Overwrites the history file (mode 0) with the whole list, serialized as one object.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput(QiDianActivity.SEARCH_ZDHISTORY, 0))) {
            out.writeObject(history);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<AddrModel> readHistory() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput(QiDianActivity.SEARCH_ZDHISTORY))) {
            // Unchecked cast; a file holding another type fails here with ClassCastException.
            return (ArrayList<AddrModel>) in.readObject();
        }
    }

    private static ListAdapter plans(SearchLinesActivity lines) {
        ListView list = (ListView) lines.findViewById(R.id.list_view);
        // Waits for an adapter holding at least one plan; the adapter is replaced when the
        // preference changes.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return list.getAdapter();
    }

    /** End by search, plans listed, preference reorders, a plan opens its details, frequent trip saved and removed, swap. */
    @Test
    public void planRouteToSearchedEnd() throws Exception {
        String token = login();
        MainActivity main = startMain();
        View home = home(main);
        tap(home.findViewById(R.id.tv_search));
        // Searching with no end chosen only shows this toast.
        assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());

        CityData.Poi end = poi("南昌火车站");
        ArrayList<AddrModel> history = new ArrayList<>(); // a full history, newest first
        // Entries 地点1 to 地点21, newest first.
        for (int i = 1; i <= 21; i++) {
            AddrModel m = new AddrModel();
            m.setAddr("地点" + i);
            history.add(m);
        }
        writeHistory(history);
        tap(home.findViewById(R.id.end_txt));
        QiDianActivity qd = follow(main, QiDianActivity.class);
        assertEquals("选择终点", text(qd, R.id.head_title));
        pickByTips(qd, end.name);
        returnResult(main, qd);
        history = readHistory();
        // Picking an end puts it in front: [end, 地点1..地点20], so index 20 now holds 地点20 and 地点21
        // drops out.
        assertEquals(Arrays.asList(end.name, "地点1", "地点20"), Arrays.asList(history.get(0).getAddr(), history.get(1).getAddr(), history.get(20).getAddr()));
        assertEquals(21, history.size()); // the oldest one went
        BackendServer.User user = BackendServer.user(token);
        // The pick is also sent to the server as the user's newest recent entry.
        assertTrue(waitFor(() -> !user.recents.isEmpty()));
        assertEquals(end.name, user.recents.get(0).getAsJsonObject("record").get("loc").getAsString());

        SearchLinesActivity lines = follow(main, SearchLinesActivity.class);
        // The start carries the "我的位置" prefix; the title uses what follows it.
        String from = app.getQiaddress().substring("我的位置".length());
        assertEquals(from + " -- " + end.name, text(lines, R.id.head_title));
        ListAdapter plans = plans(lines);
        assertNotNull(find(lines.findViewById(R.id.list_view), "无偏好"));
        // The default order ("无偏好") lists plans by non-decreasing cost.
        for (int i = 1; i < plans.getCount(); i++)
            assertTrue(((BusPath) plans.getItem(i - 1)).getCost() <= ((BusPath) plans.getItem(i)).getCost());
        // Running the search adds a second recent entry of recordty line in front.
        assertTrue(waitFor(() -> user.recents.size() == 2));
        assertEquals("line", user.recents.get(0).get("recordty").getAsString());

        tap(lines.findViewById(R.id.recommon_rel));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.section_select_list);
        // Picks the second preference in the popup; the list must then show "用时少", sorted by
        // duration.
        choices.performItemClick(null, 1, 1);
        ListView list = (ListView) lines.findViewById(R.id.list_view);
        // The new order arrives as a new adapter, so the old one is compared by identity.
        assertTrue(waitFor(() -> list.getAdapter() != plans));
        waitForText(list, "用时少");
        ListAdapter fastest = list.getAdapter();
        for (int i = 1; i < fastest.getCount(); i++)
            assertTrue(((BusPath) fastest.getItem(i - 1)).getDuration() <= ((BusPath) fastest.getItem(i)).getDuration());

        tap(find(list, "用时少"));
        LineDetailsActivity details = follow(lines, LineDetailsActivity.class);
        assertEquals("到 " + end.name, text(details, R.id.head_title));

        TextView frequent = (TextView) lines.findViewById(R.id.right1_txt);
        assertEquals("设置", frequent.getText().toString());
        tap(frequent);
        // A tap turns "设置" into "常用" and stores exactly one frequent line on the server.
        assertTrue(waitFor(() -> "常用".equals(frequent.getText().toString()) && user.frequentLines.size() == 1));
        JsonObject saved = user.frequentLines.values().iterator().next();
        assertEquals(from, saved.get("fromloc").getAsString());
        assertEquals(end.name, saved.get("toloc").getAsString());
        // Waits for both iscommonused requests from the first toggle before toggling back.
        assertTrue(waitFor(() -> sent("iscommonused").size() == 2));
        settle();
        tap(frequent);
        assertTrue(waitFor(() -> "设置".equals(frequent.getText().toString()) && user.frequentLines.isEmpty()));

        String start = app.getQiaddress();
        // Swapping exchanges the stored start and end and updates start_txt.
        tap(home.findViewById(R.id.image_exchange));
        assertEquals(end.name, app.getQiaddress());
        assertEquals(start, app.getZdaddress());
        assertEquals(end.name, ((TextView) home.findViewById(R.id.start_txt)).getText().toString());
    }

    /** The end picked on the map opens the search by itself; no start gives "请选择起点". */
    @Test
    public void endOnMapThenSearchOpensAndMissingStartIsReported() {
        MainActivity main = startMain();
        View home = home(main);
        tap(home.findViewById(R.id.end_img));
        MapActivity map = follow(main, MapActivity.class);
        assertEquals("地图定位", text(map, R.id.head_title));
        // Waits for the map to fill in an address before confirming.
        assertTrue(waitFor(() -> text(map, R.id.address_txt).length() > 0));
        String picked = text(map, R.id.address_txt);
        // Confirming stores the shown address as the end.
        tap(map.findViewById(R.id.sure_txt));
        assertEquals(picked, app.getZdaddress());
        returnResult(main, map);
        // With a start already known, returning from the map opens the search without a second
        // tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchLinesActivity.class.getName(), next.getComponent().getClassName());

        // A null start makes the search refuse with "请选择起点" and start nothing.
        app.setQiaddress(null);
        tap(home.findViewById(R.id.tv_search));
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** No home set, then home set by input tips through MyBianjiActivity, then "回家" plans from the start. */
    @Test
    public void homeAddressByTipsThenGoHome() {
        MainActivity main = startMain();
        View home = home(main);
        tap(home.findViewById(R.id.home_lin));
        // Without a home address the shortcut only shows a toast.
        assertEquals("未设置家的地址!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(home.findViewById(R.id.add_lin));
        MyBianjiActivity labels = follow(main, MyBianjiActivity.class);
        tap(labels.findViewById(R.id.home_lin));
        MyHomeActivity edit = follow(labels, MyHomeActivity.class);
        assertEquals("家", text(edit, R.id.tv_type));
        CityData.Poi place = poi("万达广场");
        pickByTips(edit, place.name);
        // Choosing a tip saves the home address and closes the editor.
        assertTrue(edit.isFinishing());
        assertEquals(place.name, app.getHaddress());
        // Coordinates are stored as String.valueOf of the double.
        assertEquals(String.valueOf(place.lat), app.getHlat());

        tap(home.findViewById(R.id.home_lin));
        SearchLinesActivity lines = follow(main, SearchLinesActivity.class);
        assertEquals(app.getQiaddress().substring("我的位置".length()) + " -- " + place.name, text(lines, R.id.head_title));
        assertNotNull(plans(lines));

        // The company shortcut shows its own toast while no company address is set.
        tap(home.findViewById(R.id.compam_lin));
        assertEquals("未设置公司的地址!", ShadowToast.getTextOfLatestToast());
        tap(home.findViewById(R.id.add_lin));
        labels = follow(main, MyBianjiActivity.class);
        assertEquals(place.name, text(labels, R.id.home_txt));
        tap(labels.findViewById(R.id.company_lin));
        MyHomeActivity company = follow(labels, MyHomeActivity.class);
        // mylocal_lin uses the located position and closes once locating succeeds.
        tap(company.findViewById(R.id.mylocal_lin));
        assertTrue(waitFor(company::isFinishing));
        assertNotNull(app.getCaddress());
    }

    /** A remembered place opens the route planning page: recent trips, frequent trips, search from that place. */
    @Test
    public void routePlanPageFromRememberedPlace() {
        String token = login();
        String city = CityData.city.name;
        CityData.Poi place = poi("滕王阁景区"), a = poi("万达广场"), b = poi("江西师范大学"), end = poi("南昌火车站");
        CityData.Poi c = poi("绳金塔街区"), d = poi("象湖公园南门");
        // Seeds one recent location, two recent lines and one frequent line for the logged-in
        // user.
        cmd("addrecentloc", "city", city, "token", token, "istart", "0", "loc", place.name, "lat", place.lat, "lng", place.lng);
        cmd("addrecentline", "city", city, "token", token, "fromloc", a.name, "fromlat", a.lat, "fromlng", a.lng,
                "toloc", b.name, "tolat", b.lat, "tolng", b.lng);
        cmd("addrecentline", "city", city, "token", token, "fromloc", c.name, "fromlat", c.lat, "fromlng", c.lng,
                "toloc", d.name, "tolat", d.lat, "tolng", d.lng);
        cmd("frequentlineadd", "city", city, "token", token, "time", "2024-01-01 08:00:00", "lines", arr(json("fromloc", b.name, "toloc", end.name, "fromlat", b.lat, "fromlng", b.lng, "tolat", end.lat, "tolng", end.lng)));

        MainActivity main = startMain();
        ListView recent = (ListView) home(main).findViewById(R.id.list_view);
        tap(waitForText(recent, place.name));
        RoutePlanActivity plan = follow(main, RoutePlanActivity.class);
        assertEquals(place.name, text(plan, R.id.start_txt));
        ListView list = (ListView) plan.findViewById(R.id.list_view);
        waitForText(list, a.name);
        assertNotNull(find(list, b.name));
        // The remembered place must appear exactly once on the plan page.
        assertEquals(1, texts(list).stream().filter(place.name::equals).count());
        List<JsonObject> recents = BackendServer.users.get("13800138000").recents;
        int before = recents.size();
        // row finds the row holding c's text, and its tv_delete removes that trip.
        row(find(list, c.name), R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        // The server must drop exactly one recent entry.
        assertTrue(waitFor(() -> recents.size() == before - 1));
        settle();
        assertNull(find(list, c.name));
        assertNotNull(find(list, a.name));
        // Trips remain, so the empty placeholder must not show.
        assertNull(find(list, "暂无数据"));
        tap(find(list, a.name));
        Intent open = shadowOf(plan).getNextStartedActivity();
        assertEquals(SearchLinesActivity.class.getName(), open.getComponent().getClassName());
        // Tapping a recent trip searches toward its end, passed as zAddress.
        assertEquals(b.name, open.getStringExtra("zAddress"));

        // txt3 switches to the frequent-trips tab.
        tap(plan.findViewById(R.id.txt3));
        waitForText(list, "常用出行线路");
        assertNotNull(find(list, end.name));

        tap(plan.findViewById(R.id.tv_search));
        assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());
        tap(plan.findViewById(R.id.end_txt));
        QiDianActivity qd = follow(plan, QiDianActivity.class);
        pickByTips(qd, end.name);
        returnResult(plan, qd);
        SearchLinesActivity lines = follow(plan, SearchLinesActivity.class);
        // A search started from the plan page has type 4 and passes the remembered place as the
        // start.
        assertEquals(4, lines.getIntent().getIntExtra("type", 0));
        assertEquals(place.name, lines.getIntent().getStringExtra("qAddress"));
        assertEquals(String.valueOf(place.lat), lines.getIntent().getStringExtra("qlat"));
        assertEquals(end.name, lines.getIntent().getStringExtra("zAddress"));
        assertNotNull(plans(lines));
    }

    private RoutePlanActivity openPlan(CityData.Poi from) {
        // Coordinates go in as strings, in the same form the page stores them.
        return launch(RoutePlanActivity.class, new Intent(app, RoutePlanActivity.class).putExtra("address", from.name)
                .putExtra("lat", String.valueOf(from.lat)).putExtra("lng", String.valueOf(from.lng)));
    }

    private static void addRecentLine(String token, CityData.Poi from, CityData.Poi to) {
        cmd("addrecentline", "city", CityData.city.name, "token", token, "fromloc", from.name, "fromlat", from.lat, "fromlng", from.lng,
                "toloc", to.name, "tolat", to.lat, "tolng", to.lng);
    }

    /** After a delete, the frequent tab and back again list every remaining recent trip. */
    @Test
    public void recentTripsAfterADeleteAndATabSwitch() {
        String token = login();
        CityData.Poi a = poi("万达广场"), c = poi("绳金塔街区"), e = poi("幸福时代广场");
        addRecentLine(token, a, poi("江西师范大学"));
        addRecentLine(token, c, poi("象湖公园南门"));
        addRecentLine(token, e, poi("江西省人民医院"));
        RoutePlanActivity plan = openPlan(poi("滕王阁景区"));
        ListView list = (ListView) plan.findViewById(R.id.list_view);
        waitForText(list, a.name);
        row(find(list, c.name), R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        // Three recent trips drop to two after the delete.
        assertTrue(waitFor(() -> BackendServer.user(token).recents.size() == 2));
        settle();
        // Switching to the frequent tab and back reloads the recent list, which must not bring
        // back the deleted trip.
        tap(plan.findViewById(R.id.txt3));
        tap(plan.findViewById(R.id.txt1));
        assertNotNull(find(list, a.name));
        assertNotNull(find(list, e.name));
        assertNull(find(list, c.name));
    }

    /** When the first load of recent trips fails, pulling the list down loads them. */
    @Test
    public void recentTripsLoadByPullAfterAFailedFirstLoad() {
        // The server is down while the page opens, so the first load fails.
        BackendServer.stop();
        RoutePlanActivity plan = openPlan(poi("滕王阁景区"));
        // Restarts the server and seeds a trip that only a reload can show.
        BackendServer.start();
        CityData.Poi a = poi("万达广场");
        addRecentLine(login(), a, poi("江西师范大学"));
        SwipeRefreshLayout swipe = plan.findViewById(R.id.common_swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitForText(plan.findViewById(R.id.list_view), a.name);
        // The refresh indicator must be off once the load has finished.
        assertTrue(!swipe.isRefreshing());
    }

    /** A picked end shows in the header; swap turns the header and the search around. */
    @Test
    public void pickedEndShowsAndSwapSearchesTheOtherWay() {
        CityData.Poi place = poi("滕王阁景区"), end = poi("南昌火车站");
        RoutePlanActivity plan = openPlan(place);
        tap(plan.findViewById(R.id.end_txt));
        QiDianActivity qd = follow(plan, QiDianActivity.class);
        pickByTips(qd, end.name);
        returnResult(plan, qd);
        assertEquals(end.name, text(plan, R.id.end_txt));
        // Picking the end on the plan page also starts a search with it as zAddress.
        assertEquals(end.name, shadowOf(plan).getNextStartedActivity().getStringExtra("zAddress"));

        // The swap exchanges both header texts and the start and end sent to the search.
        tap(plan.findViewById(R.id.image_exchange));
        assertEquals(end.name, text(plan, R.id.start_txt));
        assertEquals(place.name, text(plan, R.id.end_txt));
        tap(plan.findViewById(R.id.tv_search));
        Intent search = shadowOf(plan).getNextStartedActivity();
        assertEquals(end.name, search.getStringExtra("qAddress"));
        assertEquals(String.valueOf(end.lat), search.getStringExtra("qlat"));
        assertEquals(place.name, search.getStringExtra("zAddress"));
        assertEquals(String.valueOf(place.lng), search.getStringExtra("zlng"));
    }

    /** With no bus between the two places, the search says so. */
    @Test
    public void noRouteBetweenPlacesFarFromAnyStopIsReported() {
        // Both points lie far from any stop, so no bus plan exists.
        launch(SearchLinesActivity.class, new Intent(app, SearchLinesActivity.class).putExtra("type", 4)
                .putExtra("qAddress", "城外甲").putExtra("qlat", "29.5").putExtra("qlng", "116.5")
                .putExtra("zAddress", "城外乙").putExtra("zlat", "29.6").putExtra("zlng", "116.6"));
        assertEquals(app.getString(R.string.no_result), lastToast());
    }

    /** Locating for the home address that keeps failing stops when the screen closes. */
    @Test
    public void failingLocatingForHomeStopsWhenTheScreenCloses() {
        // The MyHomeActivity screen is built and destroyed inside failLocatingThenClose, so its
        // locating must stop on destroy.
        failLocatingThenClose(() -> {
            ActivityController<MyHomeActivity> home = Robolectric.buildActivity(MyHomeActivity.class,
                    new Intent(app, MyHomeActivity.class).putExtra("type", 1)).setup();
            tap(home.get().findViewById(R.id.mylocal_lin));
            assertEquals("定位失败,请开启GPS", lastToast());
            tap(home.get().findViewById(R.id.return_lin));
            home.pause().stop().destroy();
        });
    }
}
