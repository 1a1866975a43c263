/*
 * Drives the city-change screen opened from the home header and checks its three ways of choosing
 * a city: a hot-city grid cell, the located-city row and a search result. Each choice is checked
 * against the selected city and area code that MyApp holds afterwards, and against the intent that
 * returns to MainActivity, which assertBackHome reads. The second test hands the adapter a cell
 * built for position 0 as the recycled view for position 1.
 */
package com.fendefen.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.ChangeCityActivity;
import com.fendefen.app.ui.MainActivity;

import org.junit.Test;

import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change city from the home header: hot cities from `area`, the located city, search through `areasearch`. */
public class ChangeCityTest extends AppTestBase {

    /**
     * Reads the latest start recorded on the shadow of from, so it must run right after the tap
     * that picks a city. The mask test only needs FLAG_ACTIVITY_CLEAR_TOP to be among the flags,
     * so other flags may also be set.
     */
    private static void assertBackHome(ChangeCityActivity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void hotLocatedAndSearchedCityBecomeSelected() {
        MainActivity main = startMain();
        tap(home(main).findViewById(R.id.head_txt));
        ChangeCityActivity cc = follow(main, ChangeCityActivity.class);
        View grid = cc.findViewById(R.id.city_grid);
        // The wait targets the last city's cell; every city in CityData is then looked up in the
        // grid.
        CityData.City other = CityData.cities.get(CityData.cities.size() - 1);
        // The grid and the search list show names without the 市 character, so lookups strip it.
        // MyApp then stores the stripped form for grid and search picks, but the full name for the
        // located city.
        String otherName = other.name.replace("市", "");
        waitForText(grid, otherName);
        for (CityData.City c : CityData.cities) assertNotNull(c.name, find(grid, c.name.replace("市", "")));
        assertEquals(CityData.city.name, text(cc.getWindow().getDecorView(), R.id.local_city));
        assertEquals(CityData.city.name, text(cc.getWindow().getDecorView(), R.id.currentcity_txt));

        EditText box = (EditText) cc.findViewById(R.id.selectcity_edt);
        // A query that matches no city must bring up the no-data layout before the real search is
        // typed.
        box.setText("火星");
        assertTrue(waitFor(() -> cc.findViewById(R.id.common_no_data_layout).getVisibility() == View.VISIBLE));
        // A one-character prefix of the target name is enough for it to appear among the search
        // results.
        box.setText(otherName.substring(0, 1));
        View results = cc.findViewById(R.id.recyclerView_search);
        tap(waitForText(results, otherName));
        assertEquals(otherName, MyApp.getSelectedCity());
        assertEquals(other.adcode, MyApp.getCurCityAdCode());
        assertBackHome(cc);

        // The same activity is used again after the search pick. Closing the search box shows the
        // coordinator layout again, which holds the located-city row tapped next.
        tap(cc.findViewById(R.id.exit_txt));
        assertEquals(View.VISIBLE, cc.findViewById(R.id.coordinatorLayout).getVisibility());
        tap(cc.findViewById(R.id.lin_loc));
        assertEquals(CityData.city.name, MyApp.getSelectedCity());
        assertEquals(CityData.city.name, text(cc.getWindow().getDecorView(), R.id.currentcity_txt));
        assertEquals(CityData.city.adcode, MyApp.getCurCityAdCode());

        CityData.City hot = CityData.cities.get(0);
        tap(find(grid, hot.name.replace("市", "")));
        assertEquals(hot.name.replace("市", ""), MyApp.getSelectedCity());
        assertEquals(hot.adcode, MyApp.getCurCityAdCode());
        assertBackHome(cc);
    }

    /** A hot-city cell the grid hands back for another place shows and picks that place's city. */
    @Test
    public void reusedHotCityCellShowsAndPicksItsOwnCity() {
        MainActivity main = startMain();
        tap(home(main).findViewById(R.id.head_txt));
        ChangeCityActivity cc = follow(main, ChangeCityActivity.class);
        android.widget.GridView grid = cc.findViewById(R.id.city_grid);
        waitForText(grid, CityData.cities.get(0).name.replace("市", ""));
        // Passing the view made for position 0 as the convertView for position 1 mimics the grid
        // recycling a cell. The returned cell must show the second city and, when tapped, select
        // that city rather than the first.
        String second = ((com.fendefen.app.beans.CityBean) grid.getAdapter().getItem(1)).getAreaname();
        View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertNotNull(find(cell, second));
        tap(find(cell, second));
        assertEquals(second, MyApp.getSelectedCity());
        assertBackHome(cc);
    }
}
