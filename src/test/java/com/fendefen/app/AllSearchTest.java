/*
 * Tests the global search screen opened from the home search box, using CityData's fixed lines,
 * stops and places. One test types a stop name and checks that each result list shows exactly the
 * entries whose names contain it, that clearing the box brings back recent searches, and that
 * tapping a line or a stop opens its screen and closes the search. The other checks that typing
 * leaves no RxNewThreadScheduler threads, and that a search overtaken by a cleared box shows
 * nothing.
 */
package com.fendefen.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fendefen.app.ui.AllSearchActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.StationActivity;

import org.junit.Test;

import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Global search from the home search box: lines, stops and places for a keyword, opening a line or a stop; recent searches when empty. */
public class AllSearchTest extends AppTestBase {

    private AllSearchActivity openSearch(MainActivity main) {
        tap(home(main).findViewById(R.id.select_txt));
        return follow(main, AllSearchActivity.class);
    }

    @Test
    public void keywordListsLinesStopsPlacesAndOpensThem() {
        String token = login();
        // A recent stop is stored at the server before the app starts, so the recent list has an
        // entry to show.
        CityData.Stop recent = CityData.stops.get(0);
        cmd("addrecentstop", "city", CityData.city.name, "token", token, "stid", recent.id, "stop", recent.name,
                "stlng", recent.lng, "stlat", recent.lat);
        CityData.Stop stop = CityData.stop("BV10000006");
        String kw = stop.name;
        MainActivity main = startMain();
        AllSearchActivity search = openSearch(main);
        View recents = search.findViewById(R.id.ll_recentSearch);
        waitForText(recents, recent.name);

        ((EditText) search.findViewById(R.id.et_all_search)).setText(kw);
        View stations = search.findViewById(R.id.recyclerView_station);
        // Stop results show the stop's name followed by 站.
        waitForText(stations, stop.name + "站");
        assertEquals(View.GONE, recents.getVisibility());
        View lines = search.findViewById(R.id.recyclerView_line);
        // Checks both ways: every line whose name contains the keyword is shown, and no other line
        // is.
        for (CityData.Line l : CityData.lines) assertEquals(l.name, l.name.contains(kw), find(lines, l.name) != null);
        View places = search.findViewById(R.id.recyclerView_site);
        for (CityData.Poi p : CityData.pois) assertEquals(p.name, p.name.contains(kw), find(places, p.name) != null);
        // Place rows have no click listener; only lines and stops open a screen.
        for (CityData.Poi p : CityData.pois) if (p.name.contains(kw)) assertFalse(((View) find(places, p.name).getParent()).hasOnClickListeners());

        ((EditText) search.findViewById(R.id.et_all_search)).setText("");
        settle();
        assertEquals(View.VISIBLE, recents.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_station).getVisibility());

        ((EditText) search.findViewById(R.id.et_all_search)).setText(kw);
        CityData.Line line = null;
        // The first line whose name contains the keyword is the one tapped.
        for (CityData.Line l : CityData.lines) if (line == null && l.name.contains(kw)) line = l;
        tap(waitForText(lines, line.name));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(line.id, open.getStringExtra("lineid"));
        // Opening a result also finishes the search screen.
        assertTrue(search.isFinishing());

        // A new search screen is opened from the same MainActivity, because the first one has
        // finished.
        AllSearchActivity again = openSearch(main);
        ((EditText) again.findViewById(R.id.et_all_search)).setText(kw);
        tap(waitForText(again.findViewById(R.id.recyclerView_station), stop.name + "站"));
        StationActivity station = follow(again, StationActivity.class);
        assertEquals(stop.id, station.getIntent().getStringExtra("stid"));
        assertTrue(again.isFinishing());
        assertNotNull(station);
    }

    private static long searchThreads() {
        // Counts the threads that RxJava's newThread scheduler names with the RxNewThreadScheduler
        // prefix.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxNewThreadScheduler")).count();
    }

    /** Typing keeps no search thread alive, and a search overtaken by a cleared box shows nothing. */
    @Test
    public void typingLeavesNoThreadsAndClearingDropsTheRunningSearch() {
        MainActivity main = startMain();
        AllSearchActivity search = openSearch(main);
        EditText box = search.findViewById(R.id.et_all_search);
        long before = searchThreads();
        String kw = CityData.stop("BV10000006").name;
        for (int i = 1; i <= kw.length(); i++) box.setText(kw.substring(0, i));
        waitForText(search.findViewById(R.id.recyclerView_station), kw + "站");
        // After the results show, the count must fall back to its level before typing, so each
        // keystroke's search thread has ended.
        assertTrue(waitFor(() -> searchThreads() <= before));

        box.setText("广场");
        // The loop stops once the main looper holds a task; 250 rounds of 20 ms cap the wait at 5
        // s.
        for (int i = 0; i < 250 && shadowOf(android.os.Looper.getMainLooper()).isIdle(); i++) {
            try {
                Thread.sleep(20); // until the search has posted its results
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The box is cleared while those results are still queued; both result sections must stay
        // hidden, so the queued results are dropped.
        box.setText("");
        settle();
        assertEquals(View.GONE, search.findViewById(R.id.rl_station).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_site).getVisibility());
    }
}
