/*
 * Checks the home page from the moment the app starts: the located city and first-run dialog, the
 * bottom tabs, recent searches, nearby stops, the frequent tab, the ad banner, the subway page and
 * the map. Test data is seeded through cmd calls to BackendServer and compared with CityData and
 * with the server's user records. The h4000dp qualifier gives a very tall screen, so list views
 * lay out rows far down their lists and find can reach them without scrolling. Two tests cut off
 * the server or the location fix to check that spinners end and location requests stop.
 */
package com.fendefen.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.ChangeCityActivity;
import com.fendefen.app.ui.GameActivity;
import com.fendefen.app.ui.LoginActivity;
import com.fendefen.app.ui.MainActivity;
import com.fendefen.app.ui.MapActivity;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.SearchLinesActivity;
import com.fendefen.app.ui.StationActivity;
import com.fendefen.app.ui.StationMapActivity;
import com.fendefen.app.ui.SubwayActivity;
import com.fendefen.app.views.CommomDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;
import standin.CityData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page from the app's start: located start, first-run dialog, tabs, recent searches, nearby stops, frequent items, banner, subway, map. */
@Config(qualifiers = "h4000dp")
public class HomeStartTest extends AppTestBase {


    /** The located city and "我的位置" on the home tab, the first-run dialog to ChangeCityActivity, the bottom tabs. */
    @Test
    public void startShowsLocatedCityFirstRunDialogAndTabs() {
        // After the located start, the header shows the full located city name, and MyApp stores
        // that city with its adcode as the current area id.
        MainActivity main = startMain();
        View home = home(main);
        assertEquals(CityData.city.name, ((TextView) home.findViewById(R.id.head_txt)).getText().toString());
        assertEquals("我的位置", ((TextView) home.findViewById(R.id.start_txt)).getText().toString());
        assertEquals(CityData.city.name, MyApp.getSelectedCity());
        assertEquals(CityData.city.adcode, MyApp.getCurAreaId());

        CommomDialog dialog = null;
        // The last CommomDialog among those shown is taken as the first-run dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommomDialog) dialog = (CommomDialog) d;
        assertNotNull("first-run dialog", dialog);
        assertEquals("首次使用，请先选择城市", ((TextView) dialog.findViewById(R.id.commom_dialog_content)).getText().toString());
        dialog.findViewById(R.id.commom_dialog_submit).performClick();
        assertFalse(dialog.isShowing());
        follow(main, ChangeCityActivity.class);

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The discover tab opens GameActivity and leaves the pager on page 0.
        tap(main.findViewById(R.id.faxian_lin));
        follow(main, GameActivity.class);
        assertEquals(0, pager.getCurrentItem());
        // Signed out, the community tab asks for a login and the pager stays put; after login() it
        // moves to page 2.
        tap(main.findViewById(R.id.rewan_lin));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        login();
        tap(main.findViewById(R.id.rewan_lin));
        assertEquals(2, pager.getCurrentItem());
        tap(main.findViewById(R.id.wode_lin));
        assertEquals(3, pager.getCurrentItem());
        tap(main.findViewById(R.id.shouye_lin));
        assertEquals(0, pager.getCurrentItem());
        // Tab switches after login start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Recent searches after a stop, a line and a trip were viewed; open one, delete one, delete all. */
    @Test
    public void recentSearchesListOpenAndDelete() {
        // Seeds one recent stop, one recent bus line and one recent trip for the logged-in user,
        // all in the located city.
        String token = login();
        CityData.Stop stop = CityData.stops.get(0);
        CityData.Line line = CityData.lines.get(0);
        CityData.Poi from = CityData.pois.get(0), to = CityData.pois.get(3);
        String city = CityData.city.name;
        cmd("addrecentstop", "city", city, "token", token, "stid", stop.id, "stop", stop.name, "stlng", stop.lng, "stlat", stop.lat);
        cmd("addrecentbusline", "city", city, "token", token, "lineid", line.id, "road", line.name);
        cmd("addrecentline", "city", city, "token", token, "fromloc", from.name, "fromlat", from.lat, "fromlng", from.lng,
                "toloc", to.name, "tolat", to.lat, "tolng", to.lng);

        MainActivity main = startMain();
        ListView list = (ListView) home(main).findViewById(R.id.list_view);
        waitForText(list, stop.name);
        assertNotNull(find(list, line.name));
        assertNotNull(find(list, from.name));
        assertNotNull(find(list, to.name));

        // A stop row opens StationActivity with that stop's id. A trip row opens
        // SearchLinesActivity with type 4 and the destination name as zAddress.
        tap(find(list, stop.name));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(stop.id, open.getStringExtra("stid"));
        tap(find(list, from.name));
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchLinesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("type", 0));
        assertEquals(to.name, open.getStringExtra("zAddress"));

        // The server's recents list for the only registered user is watched directly, so deletes
        // can be awaited without going through the page.
        List<JsonObject> recents = BackendServer.users.values().iterator().next().recents;
        // row climbs from the matched text to the row that holds the delete button.
        row(find(list, line.name), R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        assertTrue(waitFor(() -> recents.size() == 2));
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(find(list, line.name));
        assertNotNull(find(list, stop.name));
        tap(home(main).findViewById(R.id.txt3));
        tap(home(main).findViewById(R.id.txt1)); // back on the tab after a delete: the first page at its full size
        assertTrue(waitFor(() -> find(list, stop.name) != null && find(list, from.name) != null));
        // Page size 10 on the reload checks the full first page, not a smaller one.
        assertEquals("10", last("recentsearch").request.get("cntperpage").getAsString());

        // Delete-all empties the server list, shows the no-data text and reloads from page 1 with
        // 10 rows.
        row(find(list, stop.name), R.id.tv_deleteAll).findViewById(R.id.tv_deleteAll).performClick();
        assertTrue(waitFor(recents::isEmpty));
        assertTrue(waitFor(() -> find(list, stop.name) == null && find(list, "暂无数据") != null));
        JsonObject reload = last("recentsearch").request;
        assertEquals("1", reload.get("pagenum").getAsString());
        assertEquals("10", reload.get("cntperpage").getAsString());
    }

    /** A load the server can't answer ends its spinner, on the frequent and the recent tab. */
    @Test
    public void failedLoadEndsSpinner() {
        MainActivity main = startMain();
        View home = home(main);
        // The spinner is the list view's private loadingContent view.
        View spinner = ReflectionHelpers.getField(home.findViewById(R.id.list_view), "loadingContent");
        // With the server stopped, every load on the tabs below fails.
        BackendServer.stop();
        tap(home.findViewById(R.id.txt3));
        assertTrue(waitFor(() -> spinner.getVisibility() == View.GONE));
        tap(home.findViewById(R.id.txt1));
        assertTrue(waitFor(() -> spinner.getVisibility() == View.GONE));
    }

    /** Where no fix can be had, the home page's location client asks no more once the page is gone. */
    @Test
    public void failedLocationStopsWithThePage() {
        // The activity goes through its full shutdown right after the failure toast; the helper
        // runs this body and then checks that no further location requests follow.
        failLocatingThenClose(() -> {
            ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            assertTrue(ShadowToast.showedToast("定位失败,请开启GPS"));
            run.pause().stop().destroy();
        });
    }

    /** Nearby stops by distance from the fix; open a stop and its map; set it as frequent and back. */
    @Test
    public void nearbyStopsOpenMapAndFrequent() {
        String token = login();
        MainActivity main = startMain();
        View home = home(main);
        // The nearest stop is found by a linear scan of CityData's stops, measured from the fix
        // MyApp holds. On a tie the earlier stop is kept.
        double lat = Double.parseDouble(MyApp.getCurLat()), lng = Double.parseDouble(MyApp.getCurLng());
        CityData.Stop nearest = null;
        for (CityData.Stop s : CityData.stops)
            if (nearest == null || CityData.distance(lat, lng, s.lat, s.lng) < CityData.distance(lat, lng, nearest.lat, nearest.lng)) nearest = s;

        tap(home.findViewById(R.id.txt2));
        ListView list = (ListView) home.findViewById(R.id.list_view);
        TextView name = waitForText(list, nearest.name);
        View row = row(name, R.id.tv_fequent);
        String dist = ((TextView) row.findViewById(R.id.tv_distance)).getText().toString();
        // The distance text has the form 距NNNm; stripping 距 and m leaves the metres, so 距125m
        // gives 125. It must match the computed distance within 2 m.
        assertEquals(Math.round(CityData.distance(lat, lng, nearest.lat, nearest.lng)), Integer.parseInt(dist.replaceAll("[距m]", "")), 2);
        List<Integer> shown = new ArrayList<>();
        // Every row whose text has the same form is collected in display order. There must be more
        // than one, and the values must never decrease.
        Matcher m = Pattern.compile("^距(\\d+)m$").matcher("");
        for (String t : texts(list)) if (m.reset(t).matches()) shown.add(Integer.parseInt(m.group(1)));
        assertTrue(shown.toString(), shown.size() > 1);
        for (int i = 1; i < shown.size(); i++) assertTrue(shown.toString(), shown.get(i - 1) <= shown.get(i));

        tap(name);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(nearest.id, open.getStringExtra("stid"));
        // The map icon on the same row opens StationMapActivity titled with the stop's name.
        tap(row.findViewById(R.id.image_loc));
        StationMapActivity map = follow(main, StationMapActivity.class);
        assertEquals(nearest.name, ((TextView) map.findViewById(R.id.head_title)).getText().toString());

        // The button reads 设置 when the stop is not frequent and 常用 once it is. Each tap toggles
        // both the text and the user's frequentStops entry on the server.
        TextView frequent = (TextView) row.findViewById(R.id.tv_fequent);
        assertEquals("设置", frequent.getText().toString());
        tap(frequent);
        BackendServer.User user = BackendServer.user(token);
        CityData.Stop s = nearest;
        assertTrue(waitFor(() -> "常用".equals(frequent.getText().toString())));
        assertTrue(user.frequentStops.containsKey(s.id));
        tap(frequent);
        assertTrue(waitFor(() -> "设置".equals(frequent.getText().toString())));
        assertFalse(user.frequentStops.containsKey(s.id));
    }

    /** The frequent tab shows lines, trips and stops from cominterface2, each opening its screen; "更多" expands. */
    @Test
    public void frequentTabSectionsOpenAndExpand() {
        String token = login();
        String city = CityData.city.name;
        CityData.Line line = CityData.lines.get(0);
        // Seeds one frequent line, one frequent trip and six frequent stops, each stop in its own
        // call.
        cmd("frequentbusadd", "city", city, "token", token, "buses", arr(json("lineid", line.id, "road", line.name)));
        CityData.Poi from = CityData.pois.get(0), to = CityData.pois.get(3);
        cmd("frequentlineadd", "city", city, "token", token, "time", "2024-01-01 08:00:00", "lines", arr(json("fromloc", from.name, "toloc", to.name, "fromlat", from.lat, "fromlng", from.lng, "tolat", to.lat, "tolng", to.lng)));
        List<CityData.Stop> stops = CityData.stops.subList(0, 6);
        for (CityData.Stop s : stops) cmd("frequentstopadd", "city", city, "token", token, "stops", arr(stopJson(s)));

        MainActivity main = startMain();
        View home = home(main);
        tap(home.findViewById(R.id.txt3));
        ListView list = (ListView) home.findViewById(R.id.list_view);
        waitForText(list, "常用站点");
        assertNotNull(find(list, "常用线路"));
        assertNotNull(find(list, "常用出行线路"));
        // Line names are shown without their parenthesised part. The greedy pattern removes
        // everything from the first ( to the last ), so a name like 1路(A-B) shows as 1路.
        String shortName = line.name.replaceAll("\\(.*\\)", "");
        assertNotNull(find(list, shortName));
        int shownStops = 0;
        for (CityData.Stop s : stops) if (find(list, s.name) != null) shownStops++;
        // Before expanding, only 5 of the 6 seeded stops are shown.
        assertEquals(5, shownStops);
        // After 更多 is tapped, all six stops are shown; the sixth is opened below.
        tap(row(find(list, "常用站点"), R.id.tv_more).findViewById(R.id.tv_more));
        for (CityData.Stop s : stops) assertNotNull(s.name, find(list, s.name));

        tap(find(list, shortName));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(line.id, open.getStringExtra("lineid"));
        tap(find(list, from.name));
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchLinesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(to.name, open.getStringExtra("zAddress"));
        tap(find(list, stops.get(5).name));
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(StationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(stops.get(5).id, open.getStringExtra("stid"));
    }

    /** The ad banner from `ad`, the subway page URL with adcode and position, stops on the map opening StationActivity. */
    @Test
    public void bannerSubwayAndStopsOnMap() {
        MainActivity main = startMain();
        View home = home(main);
        int pictures = 0;
        // The banner must hold one page per ad whose adpostion is 1. The banner is the ViewPager
        // at child 0 of public_pager.
        for (JsonObject ad : BackendServer.ads) if (ad.get("adpostion").getAsInt() == 1) pictures++;
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.public_pager)).getChildAt(0);
        assertEquals(pictures, banner.getAdapter().getCount());

        tap(home.findViewById(R.id.left_txt));
        SubwayActivity subway = follow(main, SubwayActivity.class);
        String url = shadowOf((WebView) subway.findViewById(R.id.webview)).getLastLoadedUrl();
        // The subway URL must carry the located city's adcode and end with the current position as
        // lng,lat.
        assertTrue(url, url.contains("adcode=" + CityData.city.adcode));
        assertTrue(url, url.endsWith("&lnglat=" + MyApp.getCurLng() + "," + MyApp.getCurLat()));

        tap(home.findViewById(R.id.right_txt));
        MapActivity map = follow(main, MapActivity.class);
        assertEquals("地图", ((TextView) map.findViewById(R.id.head_title)).getText().toString());
        com.amap.api.maps.AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Markers arrive asynchronously. The first marker's object is a PoiItem whose id must be a
        // CityData stop, and tapping it opens StationActivity with that id and title.
        assertTrue(waitFor(() -> !aMap.getMarkers().isEmpty()));
        Marker marker = aMap.getMarkers().get(0);
        PoiItem poi = (PoiItem) marker.getObject();
        assertNotNull(CityData.stop(poi.getPoiId()));
        aMap.performMarkerClick(marker);
        settle();
        StationActivity station = follow(map, StationActivity.class);
        assertEquals(poi.getPoiId(), station.getIntent().getStringExtra("stid"));
        assertEquals(poi.getTitle(), station.getIntent().getStringExtra("stationname"));
    }
}
