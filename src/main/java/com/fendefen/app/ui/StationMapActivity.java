/*
 * Centres the map on one bus stop and marks it. onCreate starts the MapView, then either uses the
 * passed coordinates at once or runs an asynchronous stop search whose reply supplies them. Both
 * paths end in showStation, which adds a dot and a name label and moves the camera. The activity
 * forwards its resume, pause, save and destroy calls to the MapView.
 */
package com.fendefen.app.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.fendefen.app.R;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.overlay.AMapServicesUtil;
import com.fendefen.app.utils.ToastUtils;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import java.util.List;

/**
 * 站点地图: one stop on the map with its marker. Extras (Strings): "stationname", "lat", "lng". When
 * a caller sent no coordinates, the stop is found by name in the selected city, as
 * StationActivity does.
 */
public class StationMapActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.mapView)
    MapView mapView;
    /**
     * Taken from mapView right after its onCreate; every marker and camera move goes through it.
     */
    AMap aMap;
    private String stationname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_map);
        ButterKnife.bind(this);
        // The MapView must receive onCreate, with the saved state, before getMap is called.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        stationname = getIntent().getStringExtra("stationname");
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        headTitle.setText(stationname);
        // Both strings must be non-blank to skip the search; for example, "31.2" and "121.4"
        // become a LatLng at once, while text that is not a number makes Double.parseDouble throw.
        if (!StringUtils.isStringNull(lat) && !StringUtils.isStringNull(lng)) {
            showStation(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        } else {
            searchStation();
        }
    }

    /**
     * 根据站点名称查询站点位置
     */
    private void searchStation() {
        BusStationQuery busStationQuery = new BusStationQuery(stationname, MyApp.getSelectedCity());
        BusStationSearch busStationSearch = new BusStationSearch(this, busStationQuery);
        busStationSearch.setOnBusStationSearchListener(new BusStationSearch.OnBusStationSearchListener() {
            @Override
            public void onBusStationSearched(BusStationResult busStationResult, int rCode) {
                // A reply that arrives after the screen is closed is ignored through the base
                // class's isDestory flag.
                if (isDestory)
                    return;
                // 1000 is the AMap services success code.
                if (rCode == 1000 && busStationResult != null) {
                    List<BusStationItem> busStations = busStationResult.getBusStations();
                    if (busStations != null && busStations.size() > 0) {
                        // Same-named stops stand a few metres apart; the first exact name is taken.
                        BusStationItem found = busStations.get(0);
                        // If no result matches the name exactly, found stays the first result.
                        for (BusStationItem busStation : busStations) {
                            if (busStation.getBusStationName().equals(stationname)) {
                                found = busStation;
                                break;
                            }
                        }
                        showStation(AMapServicesUtil.convertToLatLng(found.getLatLonPoint()));
                        return;
                    }
                }
                // Reached for an error code, a null result or an empty list alike.
                ToastUtils.showT(StationMapActivity.this, "未找到该站点");
            }
        });
        busStationSearch.searchBusStationAsyn();
    }

    /**
     * The stop's marker, its name above it, and the camera on it.
     */
    private void showStation(LatLng latLng) {
        // Anchor (0.5, 0.5) centres the dot on the stop.
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yuan)))
                .anchor(0.5f, 0.5f));
        TextView label = new TextView(this);
        label.setText(stationname);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xff388de3);
        label.setPadding(12, 6, 12, 6);
        // The label is drawn into a bitmap, and anchor y 1.3 puts its bottom edge 0.3 of its
        // height above the point, for example 12 px for a 40 px label.
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(label))
                .anchor(0.5f, 1.3f));
        // Centres on the stop (the bounds of one point), then zooms to street level.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(latLng).build(), 0));
        // zoomTo 16 replaces whatever zoom the single-point bounds gave, so the view ends at zoom
        // 16 on the stop.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }

    /**
     * Each lifecycle step is passed on to mapView, which needs them to draw, pause and release the
     * map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
