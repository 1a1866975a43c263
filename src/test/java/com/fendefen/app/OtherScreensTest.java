/*
 * Drives app screens and fragments with no in-app entry point, each opened by intent through
 * launch or hosted in a bare FragmentActivity, against the in-process BackendServer. Most tests
 * call logIn first, seed records with cmd or by writing into BackendServer.users, then open the
 * screen, because the screens load their data when they open. Each check then lays a list out with
 * rows, clicks rows and dialogs, and compares started intents, toasts, adapter counts, the last
 * recorded request and the server's stored state. BackendServer.stop comes after a test's other
 * server checks, since no request can succeed after it.
 */
package com.fendefen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendefen.app.fragment.SearchFragment;
import com.fendefen.app.fragment.SiteFragment;
import com.fendefen.app.ui.BusLineActivity;
import com.fendefen.app.ui.CollectDetailsActivity;
import com.fendefen.app.ui.FirstLocationActivity;
import com.fendefen.app.ui.GetOffSiteActivity;
import com.fendefen.app.ui.GoLineActivity;
import com.fendefen.app.ui.MapActivity;
import com.fendefen.app.ui.MyCollectActivity;
import com.fendefen.app.ui.MyCompanyActivity;
import com.fendefen.app.ui.MyOrderActivity;
import com.fendefen.app.ui.NonetMapActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.SearchLinesActivity;
import com.fendefen.app.ui.StationActivity;
import com.fendefen.app.ui.StopLineActivity;
import com.fendefen.app.ui.SubWaySiteDetailsActivity;
import com.fendefen.app.ui.UpdateTagActivity;
import com.fendefen.app.ui.ZuiJinSelectActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the code starts, each started by an intent as the system would, logged in through the app. */
public class OtherScreensTest extends AppTestBase {

    /**
     * One fixed number, used both to register and as the key into BackendServer.users, so the
     * server-side checks read the same account the app logged in with.
     */
    private static final String PHONE = "13312345678";
    /**
     * Ticket of the registered user, set by logIn; every cmd seeding call passes it so the records
     * land in the account the screens read.
     */
    private String token;

    /**
     * Must run before any seeding, because token holds no ticket until register has logged the app
     * in.
     */
    private void logIn() {
        register(PHONE, "pw1234");
        token = app.getUserTicket();
    }

    /**
     * Launches with a null second argument, so the screen gets no extra data, as if started by the
     * system.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return launch(cls, null);
    }

    /** The shown rows of a list, laid out. */
    private static List<View> rows(ViewGroup list) {
        // Measures and lays out at exactly 1080 by 4000 pixels; a RecyclerView only creates child
        // views for the area it covers, so without this pass there may be no children, and the
        // tall box lets more rows exist at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        // Collects only attached children in on-screen order, so index 0 is the topmost shown row,
        // which after scrolling need not be adapter position 0.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    private static void confirm(String message) {
        // Reads the most recently shown dialog, so it must follow directly the click that opens
        // the confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, text(d.getWindow().getDecorView(), R.id.call_dialog_msg));
        // Clicking OK is what sends the delete or clear request; callers then poll for its effect.
        click(d.findViewById(R.id.call_dialog_ok));
    }

    @Test
    public void frequentBuses() {
        logIn();
        CityData.Line a = CityData.lines.get(0), b = CityData.lines.get(1);
        // Added in two separate requests, a then b, so b is the newer and the expected first row.
        cmd("frequentbusadd", "token", token, "city", CityData.city.name, "buses", arr(json("lineid", a.id, "road", a.name)));
        cmd("frequentbusadd", "token", token, "city", CityData.city.name, "buses", arr(json("lineid", b.id, "road", b.name)));
        BusLineActivity s = open(BusLineActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        // The list fills only after the screen's own request returns, so the count is polled
        // rather than read once.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        List<View> r = rows(list);
        assertEquals(b.name, text(r.get(0), R.id.txt)); // newest first
        // The row's see link opens the route details screen, with the line's id and name as
        // extras.
        click(r.get(0).findViewById(R.id.see_txt));
        Intent see = shadowOf(s).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), see.getComponent().getClassName());
        assertEquals(b.id, see.getStringExtra("lineid"));
        assertEquals(b.name, see.getStringExtra("lineName"));

        // Ticks b's row, then the delete button opens a dialog whose button labels are checked
        // before confirm clicks OK on that same dialog.
        click(r.get(0).findViewById(R.id.ischeck_lin));
        click(s.findViewById(R.id.delete_txt));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是", text(d.getWindow().getDecorView(), R.id.call_dialog_ok));
        assertEquals("否", text(d.getWindow().getDecorView(), R.id.call_dialog_cancel));
        confirm("是否确定删除");
        assertTrue(waitFor(() -> "删除成功！".equals(lastToast())));
        // Only b went: the server keys frequent buses by line id, and a's id is still present.
        assertEquals(1, BackendServer.users.get(PHONE).frequentBuses.size());
        assertTrue(BackendServer.users.get(PHONE).frequentBuses.containsKey(a.id));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));

        // Rows are laid out again after the reload, since the earlier row views may have been
        // recycled.
        click(rows(list).get(0).findViewById(R.id.ischeck_lin));
        click(s.findViewById(R.id.delete_txt));
        confirm("是否确定删除");
        assertTrue(waitFor(() -> BackendServer.users.get(PHONE).frequentBuses.isEmpty()));
        // The delete request sends its buses as a JSON array of line ids; here it holds only a's
        // id.
        assertEquals("[\"" + a.id + "\"]", last("frequentbusdel").request.get("buses").toString());
    }

    /** Lays the list out three rows tall and scrolls it a row at a time to its end; each shown row is ticked only if it is the one at position ticked. */
    private static void scrollCheckingTicks(RecyclerView list, int ticked) {
        // Height of one row from a full layout, used to size the box to exactly three rows so
        // scrolling recycles views and a tick left on a reused view would show.
        int h = rows(list).get(0).getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3 * h, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3 * h);
        // One step per item is more than the list can scroll; a scrollBy past the end stops there,
        // so the extra steps recheck the last rows.
        for (int step = 0; step < list.getAdapter().getItemCount(); step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View c = list.getChildAt(i);
                // The adapter position, not the child index, decides the expected tick, since
                // after scrolling the two differ.
                int pos = list.getChildAdapterPosition(c);
                assertEquals("row " + pos, pos == ticked, c.findViewById(R.id.ischeck_lin).isSelected());
            }
            // Each step moves the window one position: with 10 items, rows 0 to 2 are shown first,
            // then 1 to 3, and so on up to 7 to 9.
            list.scrollBy(0, h);
        }
    }

    /** Opens the screen anew on a first page of 10, ticks its first row and scrolls: only that row shows ticked. */
    private void reopenTickFirstAndScroll(Class<? extends Activity> screen) {
        // A newly started screen, so no selection state from an earlier instance of it is in play.
        RecyclerView list = open(screen).findViewById(R.id.list_view);
        // Ten rows means a full first page, with more still on the server.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        click(rows(list).get(0).findViewById(R.id.ischeck_lin));
        scrollCheckingTicks(list, 0);
    }

    /** After a delete of everything selected, the remaining rows and the select-all box show unselected. */
    private static void assertNothingTicked(Activity s, RecyclerView list) {
        // The select-all box is looked up through the rel header because each row uses the same
        // ischeck_lin id.
        assertFalse(s.findViewById(R.id.rel).findViewById(R.id.ischeck_lin).isSelected());
        for (View row : rows(list)) assertFalse(row.findViewById(R.id.ischeck_lin).isSelected());
    }

    @Test
    public void frequentBusesTickThenSelectAllDeleteAPageThenScroll() {
        logIn();
        // Twelve lines, so the first page shows 10 and leaves 2 unloaded.
        for (int i = 1; i <= 12; i++) cmd("frequentbusadd", "token", token, "city", CityData.city.name, "buses", arr(json("lineid", "L" + i, "road", i + "路")));
        BusLineActivity s = open(BusLineActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        // One row is ticked before select-all, so select-all is tested on top of an existing
        // single tick.
        click(rows(list).get(0).findViewById(R.id.ischeck_lin));
        click(s.findViewById(R.id.rel).findViewById(R.id.ischeck_lin)); // select all
        click(s.findViewById(R.id.delete_txt));
        confirm("是否确定删除");
        // The 2 rows left are the two past the first page, shown by the reload after the delete.
        assertTrue(waitFor(() -> "删除成功！".equals(lastToast()) && list.getAdapter().getItemCount() == 2));
        // Select-all covers only the 10 loaded rows, not the 2 still on the server.
        assertEquals(10, last("frequentbusdel").request.getAsJsonArray("buses").size());
        assertEquals(2, BackendServer.users.get(PHONE).frequentBuses.size());
        assertNothingTicked(s, list);

        // Ten more on top of the 2 left makes 12 again, so the reopened screen gets a full first
        // page.
        for (int i = 13; i <= 22; i++) cmd("frequentbusadd", "token", token, "city", CityData.city.name, "buses", arr(json("lineid", "L" + i, "road", i + "路")));
        reopenTickFirstAndScroll(BusLineActivity.class);
    }

    /** With the server out of reach, the frequent lines and trips screens stay open, empty. */
    @Test
    public void frequentListsWithoutServer() {
        logIn();
        // Stopped before either screen opens, so both first loads fail.
        BackendServer.stop();
        BusLineActivity buses = open(BusLineActivity.class);
        GoLineActivity trips = open(GoLineActivity.class);
        // Lets the failed requests finish, so the zero counts are the result of the failure, not
        // of a load still running.
        settle();
        assertEquals(0, ((RecyclerView) buses.findViewById(R.id.list_view)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) trips.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }

    @Test
    public void frequentStopsSeeOneDeleteOneThenAll() {
        logIn();
        // Three stops in order; the third, added last, is expected at the top.
        for (CityData.Stop st : CityData.stops.subList(0, 3))
            cmd("frequentstopadd", "token", token, "city", CityData.city.name, "stops", arr(stopJson(st)));
        StopLineActivity s = open(StopLineActivity.class);
        assertEquals("常用站点", text(s.getWindow().getDecorView(), R.id.head_title));
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        CityData.Stop newest = CityData.stops.get(2);
        View first = rows(list).get(0);
        assertEquals(newest.name, text(first, R.id.txt));
        click(first.findViewById(R.id.see_txt));
        Intent see = shadowOf(s).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), see.getComponent().getClassName());
        assertEquals(newest.name, see.getStringExtra("stationname"));
        assertEquals(newest.id, see.getStringExtra("stid"));
        // The stop's coordinates travel as strings, so the expected values are the String.valueOf
        // forms of the stored numbers.
        assertEquals(String.valueOf(newest.lat), see.getStringExtra("lat"));
        assertEquals(String.valueOf(newest.lng), see.getStringExtra("lng"));

        click(first.findViewById(R.id.ischeck_lin));
        click(s.findViewById(R.id.delete_txt));
        // This screen's confirmation text differs from the one on the lines and trips screens.
        confirm("确认要删除吗?");
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        click(s.findViewById(R.id.rel).findViewById(R.id.ischeck_lin)); // select all
        click(s.findViewById(R.id.delete_txt));
        confirm("确认要删除吗?");
        // An empty list is checked through the no-data layout becoming visible.
        assertTrue(waitFor(() -> s.findViewById(R.id.common_no_data_layout).getVisibility() == View.VISIBLE));
        assertTrue(BackendServer.users.get(PHONE).frequentStops.isEmpty());
        // After one stop was removed, select-all sends the remaining 2 in a single request.
        assertEquals(2, last("frequentstopdel").request.getAsJsonArray("stops").size());
    }

    @Test
    public void frequentStopsSelectionFollowsIdsAcrossPagesDeletesAndNoNetwork() {
        logIn();
        for (CityData.Stop st : CityData.stops.subList(0, 12))
            cmd("frequentstopadd", "token", token, "city", CityData.city.name, "stops", arr(stopJson(st)));
        StopLineActivity s = open(StopLineActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        List<View> r = rows(list);
        // Ticking row 0, then row 1, then row 0 again leaves only row 1 selected; the rebind then
        // shows the tick is kept by the adapter, not only on the view.
        click(r.get(0).findViewById(R.id.ischeck_lin));
        click(r.get(1).findViewById(R.id.ischeck_lin));
        click(r.get(0).findViewById(R.id.ischeck_lin));
        list.getAdapter().notifyDataSetChanged();
        assertTrue(rows(list).get(1).findViewById(R.id.ischeck_lin).isSelected()); // still checked after a rebind

        View all = s.findViewById(R.id.rel).findViewById(R.id.ischeck_lin);
        // Select-all ticks the 10 loaded rows, then row 1 is unticked, leaving 9 selected.
        click(all);
        click(rows(list).get(1).findViewById(R.id.ischeck_lin)); // unchecked after select-all: not deleted
        // Triggers the next page load directly, without a scroll gesture.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // load-more
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        // Index 10 is the first row of page two, which loaded after select-all ran.
        assertFalse(rows(list).get(10).findViewById(R.id.ischeck_lin).isSelected()); // a later page is not selected
        click(s.findViewById(R.id.delete_txt));
        confirm("确认要删除吗?");
        // Of 12 stops, 9 are deleted, leaving 3: the unticked row and the two rows of page two.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3)); // reloaded from page 1
        assertEquals(9, last("frequentstopdel").request.getAsJsonArray("stops").size());
        // Newest first, stop 10 is the second row, the one unticked after select-all, so it
        // survives.
        assertTrue(BackendServer.users.get(PHONE).frequentStops.containsKey(CityData.stops.get(10).id));
        assertFalse(all.isSelected());

        BackendServer.stop(); // no network: the loading dialog still closes
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
        // Polls until no MyProcessDialog fragment is attached, so it passes only once the failed
        // refresh has dismissed it.
        assertTrue(waitFor(() -> s.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.renlavex.widget.MyProcessDialog)));
    }

    @Test
    public void frequentTrips() {
        logIn();
        CityData.Stop f = CityData.stops.get(0), t = CityData.stops.get(1);
        // Pairs stop 0 with stop 1, giving one trip whose names and coordinates are checked below.
        addTrips(0, 1);
        GoLineActivity s = open(GoLineActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        View row = rows(list).get(0);
        assertEquals(f.name, text(row, R.id.txt));
        assertEquals(t.name, text(row, R.id.txt1));
        click(row.findViewById(R.id.see_txt));
        Intent see = shadowOf(s).getNextStartedActivity();
        assertEquals(SearchLinesActivity.class.getName(), see.getComponent().getClassName());
        // The search screen is opened with type 4, the trip's start latitude as a string and the
        // end stop's name.
        assertEquals(4, see.getIntExtra("type", 0));
        assertEquals(String.valueOf(f.lat), see.getStringExtra("qlat"));
        assertEquals(t.name, see.getStringExtra("zAddress"));
        click(row.findViewById(R.id.ischeck_lin));
        click(s.findViewById(R.id.delete_txt));
        confirm("是否确定删除");
        assertTrue(waitFor(() -> BackendServer.users.get(PHONE).frequentLines.isEmpty()));
    }

    private void addTrips(int from, int to) {
        // Each i pairs stop i with stop i+1, so to can be at most one less than the number of
        // stops; for example (0, 12) adds 12 trips using stops 0 to 12.
        for (int i = from; i < to; i++) {
            CityData.Stop f = CityData.stops.get(i), t = CityData.stops.get(i + 1);
            cmd("frequentlineadd", "token", token, "city", CityData.city.name, "lines",
                    arr(json("fromloc", f.name, "toloc", t.name, "fromlng", f.lng, "fromlat", f.lat, "tolng", t.lng, "tolat", t.lat)));
        }
    }

    @Test
    public void frequentTripsSelectAllDeleteAPageThenTickAndScroll() {
        logIn();
        // Twelve trips, so the first page holds 10 and 2 stay on the server.
        addTrips(0, 12);
        GoLineActivity s = open(GoLineActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        click(s.findViewById(R.id.rel).findViewById(R.id.ischeck_lin)); // select all
        click(s.findViewById(R.id.delete_txt));
        confirm("是否确定删除");
        // The 2 trips left are the two oldest, which were past the first page.
        assertTrue(waitFor(() -> "删除成功！".equals(lastToast()) && list.getAdapter().getItemCount() == 2));
        assertEquals(2, BackendServer.users.get(PHONE).frequentLines.size());
        assertNothingTicked(s, list);

        // Re-adds the pairs from stop 2 on, which the delete removed, so the server again holds 12
        // trips.
        addTrips(2, 12);
        reopenTickFirstAndScroll(GoLineActivity.class);
    }

    @Test
    public void recentSelections() {
        logIn();
        CityData.Stop st = CityData.stops.get(0);
        CityData.Line l = CityData.lines.get(0);
        // The stop is added before the bus line, so the line, being newer, is expected as the
        // first row.
        cmd("addrecentstop", "token", token, "city", CityData.city.name, "stid", st.id, "stop", st.name, "stlng", st.lng, "stlat", st.lat);
        cmd("addrecentbusline", "token", token, "city", CityData.city.name, "lineid", l.id, "road", l.name);
        ZuiJinSelectActivity s = open(ZuiJinSelectActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        List<View> r = rows(list);
        assertEquals(l.name, text(r.get(0), R.id.txt));
        assertEquals(st.name, text(r.get(1), R.id.txt));
        // Row 1 is the stop; tapping it opens the station screen with the stop's id.
        click(r.get(1).findViewById(R.id.itemView));
        Intent stop = shadowOf(s).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(st.id, stop.getStringExtra("stid"));

        // The per-row delete on the line removes it at once, with no confirmation dialog.
        click(r.get(0).findViewById(R.id.tv_delete));
        assertTrue(waitFor(() -> "删除成功".equals(lastToast())));
        assertEquals(1, BackendServer.users.get(PHONE).recents.size());
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));

        // The clear button asks first, then empties the whole list on the server.
        click(s.findViewById(R.id.select_img));
        confirm("确认要清空搜索记录吗?");
        assertTrue(waitFor(() -> s.findViewById(R.id.common_no_data_layout).getVisibility() == View.VISIBLE));
        assertTrue(BackendServer.users.get(PHONE).recents.isEmpty());
        // With nothing left, a second press only shows a toast and opens no dialog.
        click(s.findViewById(R.id.select_img));
        assertEquals("暂无数据，无法删除!", lastToast());
    }

    @Test
    public void recentSelectionsClearedAfterLoadMore() {
        logIn();
        // Twenty-one records, so the first page shows 20 and one more arrives on load-more.
        for (int i = 1; i <= 21; i++)
            cmd("addrecentloc", "token", token, "city", CityData.city.name, "loc", "地点" + i, "istart", "0", "lng", "115.9", "lat", "28.6");
        ZuiJinSelectActivity s = open(ZuiJinSelectActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 20));
        // Laid out so the list has shown rows before the load-more is triggered.
        rows(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // load-more
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 21));
        click(s.findViewById(R.id.select_img));
        confirm("确认要清空搜索记录吗?");
        assertTrue(waitFor(() -> s.findViewById(R.id.common_no_data_layout).getVisibility() == View.VISIBLE));
        // The adapter itself is emptied, not just covered by the no-data layout.
        assertEquals(0, list.getAdapter().getItemCount());
        BackendServer.stop(); // no network: the reload leaves the list as it is
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
        settle();
        // The failed reload leaves the empty state showing.
        assertEquals(View.VISIBLE, s.findViewById(R.id.common_no_data_layout).getVisibility());
    }

    @Test
    public void collectionDetailsTag() {
        logIn();
        // A collection record written straight into the server's store, with collecttime as an
        // object holding epoch milliseconds, in the shape the list reads.
        JsonObject c = new JsonObject();
        c.addProperty("collectid", "5");
        c.addProperty("collecttype", "1");
        c.addProperty("content", "一日游攻略");
        JsonObject time = new JsonObject();
        time.addProperty("time", 946702800000L); // 2000-01-01
        c.add("collecttime", time);
        BackendServer.users.get(PHONE).collects.add(c);
        MyCollectActivity s = open(MyCollectActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        View row = rows(list).get(0);
        assertEquals("一日游攻略", text(row, R.id.content_txt));
        // The expected date is formatted with the JVM's default time zone, so it follows the zone
        // of the machine running the test.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(946702800000L)), text(row, R.id.data_txt));
        click(row.findViewById(R.id.item_lin));
        // Peek leaves the intent queued, so follow can still start the details screen from it.
        Intent next = shadowOf(s).peekNextStartedActivity();
        assertEquals("5", next.getStringExtra("collectId"));
        CollectDetailsActivity details = follow(s, CollectDetailsActivity.class);

        click(details.findViewById(R.id.right_lin));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The delete entry of the menu only shows a toast; nothing is removed.
        click(menu.findViewById(R.id.update_tag_delete));
        assertEquals("点击了删除", lastToast());
        click(details.findViewById(R.id.right_lin));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.update_tag_edit));
        UpdateTagActivity tag = follow(details, UpdateTagActivity.class);
        assertEquals("一日游", text(tag.getWindow().getDecorView(), R.id.tagname_txt));
        // The right button of the tag screen finishes it.
        click(tag.findViewById(R.id.right_txt));
        assertTrue(tag.isFinishing());
        click(details.findViewById(R.id.tag_lin));
        // The tag row opens the same tag screen and passes the current tag as the tag extra.
        assertEquals("一日游", follow(details, UpdateTagActivity.class).getIntent().getStringExtra("tag"));
    }

    /** Scrolling to the end of a full first page loads the next page once, and no loading dialog stays up. */
    @Test
    public void collectionsLoadPageByPage() {
        logIn();
        for (int i = 1; i <= 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("collectid", "" + i);
            c.addProperty("collecttype", "1");
            c.addProperty("content", "收藏" + i);
            // Times one millisecond apart give the 12 records a fixed order.
            c.add("collecttime", json("time", 946702800000L + i));
            BackendServer.users.get(PHONE).collects.add(c);
        }
        MyCollectActivity s = open(MyCollectActivity.class);
        RecyclerView list = s.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        int h = rows(list).get(0).getHeight();
        // Sized to three rows so the list can scroll; scrollBy of 20 rows then runs it to its end
        // in one call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3 * h, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3 * h);
        list.scrollBy(0, 20 * h);
        // Two getmycollect requests means the first page plus exactly one more; extra requests
        // would make the count 3.
        assertTrue(waitFor(() -> sent("getmycollect").size() == 2));
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        // A loading dialog is looked up by the tag process; none should remain after the second
        // page.
        assertNull(s.getSupportFragmentManager().findFragmentByTag("process"));
    }

    @Test
    public void staticScreens() {
        // No logIn here: these screens are checked with no user data.
        MyOrderActivity orders = open(MyOrderActivity.class);
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.viewPager);
        assertTrue(orders.findViewById(R.id.tab0).isSelected());
        click(orders.findViewById(R.id.tab1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(orders.findViewById(R.id.tab1).isSelected());
        assertFalse(orders.findViewById(R.id.tab0).isSelected());
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.list_view)).getAdapter().getItemCount()); // no orders loaded, no rows

        NonetMapActivity offline = open(NonetMapActivity.class);
        // The offline map screen is expected to build three entries in its city row.
        assertEquals(3, ((ViewGroup) offline.findViewById(R.id.city_lin)).getChildCount());

        MyCompanyActivity company = open(MyCompanyActivity.class);
        ListView addresses = company.findViewById(R.id.lv_company);
        // The company screen is expected to list five addresses; the one at index 1 is checked by
        // text.
        assertEquals(5, addresses.getAdapter().getCount());
        assertEquals("星光路2号", addresses.getAdapter().getItem(1));
        click(company.findViewById(R.id.tv_maplocation));
        assertEquals(MapActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());

        FirstLocationActivity first = open(FirstLocationActivity.class);
        click(first.findViewById(R.id.btn_select_city));
        // Advances the main looper by 500 ms so the animation started by the click has time to
        // move the image.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(first.findViewById(R.id.image).getTranslationY() > 0);

        // The back arrow on each of these screens finishes it.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(GetOffSiteActivity.class, SubWaySiteDetailsActivity.class)) {
            Activity a = open(cls);
            click(a.findViewById(R.id.iv_fanhui));
            assertTrue(a.isFinishing());
        }
    }

    private static <F extends Fragment> F host(F f) {
        // Each call builds a new bare FragmentActivity taken through its lifecycle, so the
        // fragment runs outside the app's own screens.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its view exists when the caller
        // looks it up.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        return f;
    }

    @Test
    public void searchAndSiteFragments() {
        logIn();
        CityData.Stop st = CityData.stops.get(0);
        // The same stop is recorded twice and a line once: three records, but the list is expected
        // to show 2 rows.
        for (int i = 0; i < 2; i++)
            cmd("addrecentstop", "token", token, "city", CityData.city.name, "stid", st.id, "stop", st.name);
        CityData.Line l = CityData.lines.get(0);
        cmd("addrecentbusline", "token", token, "city", CityData.city.name, "lineid", l.id, "road", l.name);
        SearchFragment search = host(new SearchFragment());
        ListView list = search.getView().findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() == 2));
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(st.name, text(first, R.id.txt)); // used most often first
        // The time shown is the one the server stored on its second stop record, at index 1 of the
        // recents list.
        assertEquals(BackendServer.users.get(PHONE).recents.get(1).get("time").getAsString(), text(first, R.id.data_txt));

        SiteFragment site = host(new SiteFragment()); // sends placeholder text for its coordinates
        assertTrue(waitFor(() -> "经纬度无效".equals(lastToast())));
        assertEquals(0, ((ListView) site.getView().findViewById(R.id.lv_siteview)).getCount());
    }

    private static int shown(ListView list) {
        // Returns -1 while no adapter is set, so a poll for a count keeps waiting instead of
        // matching an empty list.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** The frequent searches a page at a time: back on the screen no row shows twice; a load-more the server can't answer ends its spinner. */
    @Test
    public void searchFragmentPaging() {
        logIn();
        // Seven stops, so the first page shows 5 and load-more brings the other 2.
        for (CityData.Stop st : CityData.stops.subList(0, 7))
            cmd("addrecentstop", "token", token, "city", CityData.city.name, "stid", st.id, "stop", st.name);
        SearchFragment search = host(new SearchFragment());
        ListView list = search.getView().findViewById(R.id.list_view);
        assertTrue(waitFor(() -> shown(list) == 5));
        // The list's load-more is called by reflection to fetch the next page without a scroll.
        ReflectionHelpers.callInstanceMethod(list, "loadMore");
        assertTrue(waitFor(() -> shown(list) == 7));

        // Detaching and reattaching rebuilds the fragment's view, as leaving and returning to it
        // would.
        search.getFragmentManager().beginTransaction().detach(search).commitNow(); // away and back
        search.getFragmentManager().beginTransaction().attach(search).commitNow();
        settle();
        ListView again = search.getView().findViewById(R.id.list_view);
        java.util.Set<String> names = new java.util.HashSet<>();
        // Set.add returns false for a name already seen, so any row shown twice fails the check.
        for (int i = 0; i < shown(again); i++)
            assertTrue(names.add(text(again.getAdapter().getView(again.getHeaderViewsCount() + i, null, again), R.id.txt)));

        // A page load is started and the fragment detached before it completes, then attached
        // again.
        ReflectionHelpers.callInstanceMethod(again, "loadMore");
        search.getFragmentManager().beginTransaction().detach(search).commitNow(); // left while a page loads
        settle();
        search.getFragmentManager().beginTransaction().attach(search).commitNow();
        settle();
        ListView last = search.getView().findViewById(R.id.list_view);
        BackendServer.stop();
        // The spinner view is taken before the load-more with the server stopped, and must go GONE
        // once that request fails.
        View spinner = ReflectionHelpers.getField(last, "loadingContent");
        ReflectionHelpers.callInstanceMethod(last, "loadMore");
        assertTrue(waitFor(() -> spinner.getVisibility() == View.GONE));
    }
}
