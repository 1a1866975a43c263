/*
 * Robolectric tests that drive boarding, riding and getting off, plus the get-on reminder, against
 * BackendServer and BusSimulator. Each test first moves simulated time through
 * BackendServer.timeShiftMs until the buses are where it needs them. It then opens screens and
 * clicks them, and compares what they show with what the server recorded (lastOnbus, lastOffbus,
 * and the sent/last/reply helpers inherited from LineTestBase). assertMyBus and assertNow match
 * the screen, or a request, against the server's view. startedRun and nearest search the
 * simulation for the right moment to act.
 */
package com.fendefen.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.fendefen.app.service.NotifyService;
import com.fendefen.app.ui.ChoseOffStationActivity;
import com.fendefen.app.ui.ClickGoOnBusActivity;
import com.fendefen.app.ui.NotifyActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.RouteDetialsMapActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import server.BackendServer;
import server.BusSimulator;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Riding a bus (onbus, ClickGoOnBusActivity, ChoseOffStationActivity, offbus) and the get-on reminder (NotifyService, NotifyActivity). */
public class RideTest extends LineTestBase {

    /** actime is the current time, as the server received it. */
    private static void assertNow(JsonObject report) throws Exception {
        // actime is parsed in the device's local time zone; a string that does not match the
        // pattern throws ParseException, which fails the test.
        long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(report.get("actime").getAsString()).getTime();
        // Client and server clocks may differ by under a minute: actime 12:00:00 with servertime
        // 12:00:30 passes, but 12:01:05 fails; the failure message shows actime.
        assertTrue(report.get("actime").getAsString(), Math.abs(report.get("servertime").getAsLong() - sent) < 60_000);
    }

    /** My bus's minutes and stops to go to the target, from the timetable the server sent. */
    private static void assertMyBus(ClickGoOnBusActivity ride, String carid, String target) {
        // Scans the cars of the last timetable reply for this carid; if several match, the last
        // one wins.
        JsonObject car = null;
        for (JsonElement c : reply("timetable").getAsJsonArray("cars")) if (c.getAsJsonObject().get("carid").getAsString().equals(carid)) car = c.getAsJsonObject();
        JsonArray tt = car.getAsJsonArray("timetable");
        // r becomes the position of the car's rstid in its own timetable and t the position of the
        // target; both stay -1 until found.
        int r = -1, t = -1;
        for (int i = 0; i < tt.size(); i++) {
            String stid = tt.get(i).getAsJsonObject().get("stid").getAsString();
            if (stid.equals(car.get("rstid").getAsString())) r = i;
            if (stid.equals(target)) t = i;
        }
        // The screen must show predictime exactly as Java prints a double, so 7 minutes must
        // appear as "7.0".
        assertEquals(String.valueOf(tt.get(t).getAsJsonObject().get("predictime").getAsDouble()), text(ride, R.id.tv_time1));
        // Stops to go is t - r: with r = 3 and t = 7 the status reads "4站"; when the target is
        // rstid itself it reads "即将到站".
        assertEquals(t == r ? "即将到站" : (t - r) + "站", text(ride, R.id.tv_status1));
    }

    @Test
    public void boardRideChooseTheDropOffStopSeeTheMapAndGetOff() throws Exception {
        CityData.Line l = line(LINE);
        List<CityData.Stop> stops = CityData.stopsOf(l);
        BusSimulator.Route route = BusSimulator.route(l.id);
        // A bus has just left the first stop, so it has the whole line ahead of it.
        for (long s = 0; !startedRun(route); s += 5) BackendServer.timeShiftMs = s * 1000;
        // Login comes after the time shift so that every request the app makes sees the final
        // simulated time.
        login();
        RouteDetailsActivity d = openLine(STOP, LINE);
        // The strip may have preselected another stop; boarding must happen at stop 0 for the
        // index checks below.
        if (chosenIndex(d) != 0) tapStripStop(d, stops.get(0).name);
        // The first child of icon_container only exists once the strip has loaded, so the click
        // below needs this wait.
        assertTrue(waitFor(() -> chosenIndex(d) == 0 && childCount(d, R.id.icon_container) > 0));

        ((ViewGroup) d.findViewById(R.id.icon_container)).getChildAt(0).performClick();
        // Clicking the first icon sends onbus; its request body is kept in lastOnbus.
        assertTrue(waitFor(() -> BackendServer.lastOnbus != null));
        settle();
        JsonObject on = BackendServer.lastOnbus;
        assertEquals(stops.get(0).id, on.get("stid").getAsString());
        assertEquals(l.id, on.get("lineid").getAsString());
        assertEquals("13800138000", on.get("phno").getAsString());
        assertNow(on);
        // The car id the app saved on boarding is later used to find this bus in the timetable
        // replies.
        String carid = app.getCarId();
        ClickGoOnBusActivity ride = follow(d, ClickGoOnBusActivity.class);
        String terminal = stops.get(stops.size() - 1).id;
        // After boarding, the ride screen targets the terminal (last index) and shows exactly one
        // icon.
        assertTrue(waitFor(() -> chosenIndex(ride) == stops.size() - 1 && childCount(ride, R.id.icon_container) == 1));
        assertMyBus(ride, carid, terminal);

        // offbus_remind opens the chooser for a result, which follow picks up.
        click(ride, R.id.offbus_remind);
        ChoseOffStationActivity chooser = follow(ride, ChoseOffStationActivity.class);
        RecyclerView rows = chooser.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rows.getChildCount() == stops.size()));
        for (int i = 0; i < stops.size(); i++) {
            View row = rows.getChildAt(i);
            // Row 0, the boarding stop, is disabled and is the only row showing tv_onbus_station;
            // every later row can be chosen.
            assertEquals(i > 0, row.isEnabled());
            assertEquals(i == 0, row.findViewById(R.id.tv_onbus_station).getVisibility() == View.VISIBLE);
        }
        // Picks the second-to-last stop, so the target visibly moves off the terminal.
        CityData.Stop off = stops.get(stops.size() - 2);
        rows.getChildAt(stops.size() - 2).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not hand results back on its own, so the chooser's result is passed to
        // the ride screen by hand.
        shadowOf(ride).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Accepting a drop-off stop starts NotifyService with action offbus and that stop's id.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());
        assertEquals("offbus", service.getStringExtra("action"));
        assertEquals(off.id, service.getStringExtra("stid"));
        // Waits until cominterface1 has asked about the new stop and the strip has moved its
        // selection to it.
        assertTrue(waitFor(() -> off.id.equals(last("cominterface1").request.get("stid").getAsString()) && chosenIndex(ride) == stops.size() - 2));
        settle();
        assertMyBus(ride, carid, off.id);
        // Counts the timetable requests so far, so the refresh is recognised by the count growing.
        int timetables = sent("timetable").size();
        click(ride, R.id.ll_refresh);
        assertTrue(waitFor(() -> sent("timetable").size() > timetables && chosenIndex(ride) == stops.size() - 2));
        settle();
        // The refresh must draw one view per car in the reply, with no duplicates left over from
        // earlier draws.
        assertEquals("each bus drawn once", reply("timetable").getAsJsonArray("cars").size(), childCount(ride, R.id.carContainer));
        assertEquals(1, childCount(ride, R.id.icon_container));

        click(ride, R.id.iv_title_location);
        RouteDetialsMapActivity map = follow(ride, RouteDetialsMapActivity.class);
        // The map is ready once a polyline is drawn and linertinfo has answered.
        assertTrue(waitFor(() -> !((MapView) map.findViewById(R.id.mapView)).getMap().getPolylines().isEmpty() && last("linertinfo") != null));
        settle();
        LineDetailTest.assertBoardingStopMarked(((MapView) map.findViewById(R.id.mapView)).getMap(), l, stops.get(0).id,
                reply("linertinfo").getAsJsonArray("cars").size());

        ((ViewGroup) ride.findViewById(R.id.icon_container)).getChildAt(0).performClick();
        // Tapping the single icon again gets off the bus and sends offbus.
        assertTrue(waitFor(() -> BackendServer.lastOffbus != null));
        settle();
        assertEquals(off.id, BackendServer.lastOffbus.get("stid").getAsString());
        assertNow(BackendServer.lastOffbus);
        // Getting off returns to the line screen with CLEAR_TOP, finishes the ride screen and
        // clears the saved car id.
        Intent back = shadowOf(ride).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(l.id, back.getStringExtra("lineid"));
        assertTrue(ride.isFinishing());
        assertNull(app.getCarId());
    }

    /** Before the line has loaded, the map button does nothing and a closed drop-off chooser keeps the target; the screen then loads. */
    @Test
    public void mapButtonAndClosedChooserBeforeTheLineLoads() {
        CityData.Line l = line(LINE);
        // Opens the ride screen straight from an intent, with no line screen in front of it.
        Intent open = new Intent(app, ClickGoOnBusActivity.class).putExtra("lineid", l.id).putExtra("lineName", l.name).putExtra("stid", stidOf(STOP));
        ClickGoOnBusActivity ride;
        synchronized (BackendServer.class) { // the stand-in answers nothing meanwhile
            // Holding the BackendServer class lock keeps every reply back, so these clicks happen
            // before the line data arrives.
            ride = Robolectric.buildActivity(ClickGoOnBusActivity.class, open).setup().get();
            ride.findViewById(R.id.iv_title_location).performClick();
            // With no line data, the map button starts nothing.
            assertNull(shadowOf(ride).getNextStartedActivity());
            // Runs the queued main-thread work before the chooser is opened.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            ride.findViewById(R.id.offbus_remind).performClick();
            Intent chooser = shadowOf(ride).getNextStartedActivityForResult().intent;
            // A cancelled chooser with no data must leave the target unchanged.
            shadowOf(ride).receiveResult(chooser, android.app.Activity.RESULT_CANCELED, null);
        }
        // Once the lock is released the screen loads and selects STOP's position on the line.
        assertTrue(waitFor(() -> chosenIndex(ride) == CityData.stopsOf(l).indexOf(CityData.stop(stidOf(STOP)))));
        // The last cominterface1 request still names the original stop, showing that the cancel
        // did not change the target.
        assertEquals(stidOf(STOP), last("cominterface1").request.get("stid").getAsString());
    }

    private static boolean startedRun(BusSimulator.Route route) {
        // True once any simulated car has lst 0 and posratio above 20.
        for (BusSimulator.Car c : BusSimulator.cars(route, BackendServer.simTime())) if (c.lst == 0 && c.posratio > 20) return true;
        return false;
    }

    /** Minutes for the nearest bus (fewest stops, then distance) to reach stop j, or -1 when none comes. */
    private static double nearest(BusSimulator.Route route, int j) {
        // byNearest orders the cars, and the first one's predictime is the answer.
        List<JsonObject> cars = byNearest(BusSimulator.carsFor(route, j, BackendServer.simTime()));
        return cars.isEmpty() ? -1 : cars.get(0).get("predictime").getAsDouble();
    }

    @Test
    public void getOnReminderAlertsWhenABusIsWithinTheLeadTimeAndAcknowledgingClearsIt() {
        RouteDetailsActivity d = openLine(STOP, LINE);
        CityData.Stop stop = CityData.stopsOf(line(LINE)).get(2);
        // Targets the third stop (index 2), so buses can be ahead of it.
        tapStripStop(d, stop.name);
        assertTrue(waitFor(() -> chosenIndex(d) == 2));
        String stid = stop.id, stname = stop.name;
        click(d, R.id.onbus_remind);
        assertTrue(d.findViewById(R.id.onbus_remind).isSelected());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        assertEquals("onbus", started.getStringExtra("action"));
        assertEquals(stid, started.getStringExtra("stid"));

        BusSimulator.Route route = BusSimulator.route(line(LINE).id);
        // lead is the app's reminder lead time in minutes, the same scale as predictime.
        int j = route.indexOf(stid), lead = app.getNotifyPredictTime();
        long shift = 0;
        // Shifts time until no bus is within lead + 1 minutes. With lead 5, a nearest bus at 5.8
        // keeps shifting, while 6.2 or no bus (-1) stops the loop.
        for (; nearest(route, j) >= 0 && nearest(route, j) <= lead + 1; shift += 5) BackendServer.timeShiftMs = shift * 1000;
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Robolectric does not run started services, so the service is built from the same intent
        // and started by hand.
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
        assertTrue(waitFor(() -> last("linertinfo") != null));
        settle();
        // The first poll must not raise an alert, because no bus is within the lead time.
        assertNull("no bus within " + lead + " min yet", shadowOf(app).peekNextStartedActivity());

        // Shifts time until the nearest bus is between 1 and lead - 0.5 minutes. With lead 5, 3.0
        // stops the loop, while 4.8 and 0.5 keep shifting.
        for (; !(nearest(route, j) >= 1 && nearest(route, j) <= lead - 0.5); shift += 5) BackendServer.timeShiftMs = shift * 1000;
        // Advances the main looper 60 seconds so that the service polls again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), alert.getComponent().getClassName());
        // Raising the alert clears the app's onbus reminder flag and line id.
        assertFalse(app.getOnbusNotify());
        assertNull(app.getNotifyLineid());

        // Makes binding to NotifyService from NotifyActivity reach this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class), service.get().onBind(started));
        NotifyActivity notify = launch(NotifyActivity.class, alert);
        String msg = text(notify, R.id.tv_msg);
        assertTrue(msg, msg.contains(LINE) && msg.contains(stname));
        // The line screen's reminder button stays selected until the alert is acknowledged.
        assertTrue(d.findViewById(R.id.onbus_remind).isSelected());
        click(notify, R.id.btn_know);
        assertTrue(notify.isFinishing());
        // btn_know finishes the alert and makes the service stop itself, which then deselects the
        // button.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(waitFor(() -> !d.findViewById(R.id.onbus_remind).isSelected()));
    }

    private ActivityController<RouteDetailsActivity> lineScreen() {
        // Builds a fully set-up line screen for LINE without any earlier navigation.
        return Robolectric.buildActivity(RouteDetailsActivity.class,
                new Intent(app, RouteDetailsActivity.class).putExtra("lineid", line(LINE).id).putExtra("lineName", LINE)).setup();
    }

    /** With the server out of reach, the drop-off reminder and the map still open from the line screen. */
    @Test
    public void dropOffReminderAndMapOpenBeforeTheLineHasLoaded() {
        // With the server stopped, the line never loads.
        BackendServer.stop();
        RouteDetailsActivity d = lineScreen().get();
        settle();
        click(d, R.id.offbus_remind);
        // Even so, the chooser opens from the line screen.
        assertEquals(ChoseOffStationActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        click(d, R.id.iv_title_location);
        assertEquals(RouteDetialsMapActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /** Locating for the drop-off reminder that keeps failing stops when the line screen is closed. */
    @Test
    public void failingLocatingForTheDropOffReminderStopsWithTheLineScreen() {
        ActivityController<RouteDetailsActivity> c = lineScreen();
        RouteDetailsActivity d = c.get();
        // Waits for the stop strip before starting the reminder flow.
        assertTrue(waitFor(() -> strip(d).getChildCount() > 0));
        // failLocatingThenClose runs the block while locating keeps failing.
        failLocatingThenClose(() -> {
            click(d, R.id.offbus_remind);
            ChoseOffStationActivity chooser = follow(d, ChoseOffStationActivity.class);
            RecyclerView rows = chooser.findViewById(R.id.recyclerView);
            assertTrue(waitFor(() -> rows.getChildCount() == CityData.stopsOf(line(LINE)).size()));
            // Chooses the last row, which is enabled because it is not the boarding stop.
            rows.getChildAt(rows.getChildCount() - 1).performClick();
            returnResult(d, chooser);
            assertEquals("定位失败,请开启GPS", lastToast());
            // Destroying the line screen must end the repeated locating attempts.
            c.pause().stop().destroy();
        });
    }
}
