/*
 * Shows one bus line on a map, with the user's boarding station and the live positions of
 * approaching buses. onCreate binds the views and starts the map, then init reads the line and
 * station from the intent and starts a line search by name. The search callback draws the route as
 * a textured polyline, puts a dot on every station and fits the camera to the route. Separately,
 * getLinertInfo asks the app server for vehicles on the line and adds a bus icon plus an
 * arrival-time bubble for each one. Both callbacks draw on the shared aMap and stop drawing once
 * isDestory is set.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.fendefen.app.R;
import com.fendefen.app.beans.LinertInfo;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.overlay.AMapServicesUtil;
import com.fendefen.app.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteDetialsMapActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.mapView)
    MapView mapView;
    /**
     * Taken from mapView in init; the route, station and bus markers are all added to this one
     * map.
     */
    AMap aMap;
    private String lineName;
    private String lineid;
    private String stid;
    /**
     * Station name shown in each bus's arrival bubble; init replaces it with the intent extra.
     */
    private String stname="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detials_map);
        ButterKnife.bind(this);
        // The map view must get its create call, with the saved state, before init asks it for the
        // map.
        mapView.onCreate(savedInstanceState);

        // init must run first, since it sets aMap and reads lineid and stid, which the request and
        // its callback use.
        init();
        getLinertInfo();
    }

    private void init() {
        Intent intent=getIntent();
        lineName = intent.getStringExtra("lineName");
        lineid = intent.getStringExtra("lineid");
        stid = intent.getStringExtra("stid");
        stname=intent.getStringExtra("stname");
        title.setText(lineName);
        // Guarded so the map is fetched and the line search started only once per instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            busLineSearch();
        }

    }

    @OnClick(R.id.iv_desfanhui)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_desfanhui:
                finish();
                break;
        }
    }

    private void busLineSearch() {
        // The greedy pattern strips everything from the first "(" to the last ")", so a name like
        // "A(B)" is searched as "A".
        Pattern p=Pattern.compile("\\(.+\\)");
        Matcher m=p.matcher(lineName);
        String baseLineName=m.replaceAll("");

        BusLineQuery busLineQuery = new BusLineQuery(baseLineName,
                BusLineQuery.SearchType.BY_LINE_NAME, MyApp.getSelectedCity());
        BusLineSearch busLineSearch = new BusLineSearch(this, busLineQuery);

        busLineSearch.setOnBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {
            @Override
            public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
                // A result that arrives after the screen is destroyed is dropped, as the map view
                // is gone.
                if (isDestory)
                    return;
                // Only result code 1000 draws anything; any other code leaves the map empty.
                if (rCode == 1000) {
                    List<BusLineItem> busLineItems = busLineResult.getBusLines();
                    if (busLineItems.size() > 0) {
                        // Only the first matching line is drawn, even if the search returns
                        // several.
                        BusLineItem busLineItem = busLineItems.get(0);
                        PolylineOptions polylineOptions = new PolylineOptions();
                        List<LatLonPoint> coordinates = busLineItem.getDirectionsCoordinates();
                        List<LatLng> routePoints =transform(coordinates);
                        polylineOptions.addAll(routePoints);

                        List<BusStationItem> busStationItems = busLineItem.getBusStations();
                        if (busStationItems != null) {
                            // One scaled dot bitmap is built once and shared by every station
                            // marker.
                            Bitmap stationIcon = createNewBitmap();
                            for (int j = 0; j < busStationItems.size(); j++) {
                                if (j == 0) {
                                }else if (j==(busStationItems.size()-1)){
                                }
                            }
                            for (BusStationItem item : busStationItems) {
                                LatLonPoint point = item.getLatLonPoint();
                                MarkerOptions markerOptions = new MarkerOptions()
                                        .position(AMapServicesUtil.convertToLatLng(item.getLatLonPoint()))
                                        .icon(BitmapDescriptorFactory.fromBitmap(stationIcon))
                                        .anchor(0.5f, 0.5f);
                                aMap.addMarker(markerOptions);
                               // The boarding station gets a second, labelled marker; its
                               // bottom-centre anchor puts the label just above the station dot.
                               if (item.getBusStationId().equals(stid)){
                                   TextView view = (TextView) LayoutInflater.from(RouteDetialsMapActivity.this)
                                           .inflate(R.layout.on_bus_station, (ViewGroup) getWindow().peekDecorView(), false);
                                   view.setText("您的上车站");
                                   MarkerOptions startmarkeroption = new MarkerOptions()
                                           .position(AMapServicesUtil.convertToLatLng(item.getLatLonPoint()))
                                           .icon(BitmapDescriptorFactory.fromView(view))
                                           .anchor(0.5f, 1.0f);
                                   aMap.addMarker(startmarkeroption);
                               }

                            }
                        }

                        // The texture drawable sets the polyline look, and its intrinsic width
                        // becomes the line width.
                        Drawable texture_bg = getResources().getDrawable(R.drawable.texture_bg);
                        int bgw = texture_bg.getIntrinsicWidth();
                        int bgh = texture_bg.getIntrinsicHeight();
                        ImageView bgImageView = new ImageView(RouteDetialsMapActivity.this);
                        // The view is 64 px taller than the texture, with the line colour as its
                        // background behind the image.
                        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(bgw, bgh+64));
                        bgImageView.setImageDrawable(texture_bg);
                        bgImageView.setBackgroundResource(R.color.color_b1bd38);
                        polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromView(bgImageView));
                        polylineOptions.color(getResources().getColor(R.color.color_b1bd38)).width(bgw);
                        aMap.addPolyline(polylineOptions);

                        // The camera fits every route point with 100 px of padding, so the whole
                        // line is visible at once.
                        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                        for (LatLng latLng : routePoints) {
                            boundsBuilder.include(latLng);
                        }
                        LatLngBounds bounds = boundsBuilder.build();
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                        aMap.animateCamera(cameraUpdate);
                    }
                }
            }
        });
        busLineSearch.searchBusLineAsyn();
    }

    /**
     * Copies each search-service point into a map LatLng, keeping the order so the polyline
     * follows the route.
     */
    List<LatLng> transform(List<LatLonPoint> coordinates){
        List<LatLng> latLngs=new ArrayList<>();
        for (LatLonPoint lt:coordinates){
            LatLng latLng=new LatLng(lt.getLatitude(),lt.getLongitude());
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Scales the station icon by 1.1 on both axes, with filtering on, into a new bitmap.
     */
    Bitmap createNewBitmap() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.yuan);
        Matrix matrix = new Matrix();
        matrix.postScale(1.1f, 1.1f);
        // 得到新的图片
        return Bitmap.createBitmap(icon, 0, 0, icon.getWidth(),
                icon.getHeight(), matrix, true);
    }

    /*
    * 获取可到得的到车信息
    * **/
    private void getLinertInfo() {
        // The request names the query type and carries the user ticket, selected city, line id and
        // boarding station id.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("ty","linertinfo");
        jsonObject.addProperty("token",myApp.getUserTicket());
        jsonObject.addProperty("city",MyApp.getSelectedCity());
        jsonObject.addProperty("lineid",lineid);
        jsonObject.addProperty("stid",stid);
        HttpUtils.ResultDatas(jsonObject.toString(), data -> {
            // An empty reply, or one arriving after the screen is destroyed, is ignored.
            if (!StringUtils.isStringNull(data)&&!isDestory) {
                LinertInfo linertInfo = GsonUtils.fromJson(data, LinertInfo.class);
                // Buses are drawn only when retype is "0".
                if ("0".equals(linertInfo.getRetype())){
                    List<LinertInfo.CarsBean> carslist=linertInfo.getCars();
                    for (LinertInfo.CarsBean carinfo:carslist) {
                        // Each bus gets two markers at the same point: a centred bus icon and an
                        // arrival bubble built by createView.
                        MarkerOptions gjmarkerOptions=new MarkerOptions().position(new LatLng(carinfo.getLat(), carinfo.getLng()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.gongjiao))
                                .anchor(0.5f, 0.5f);
                        aMap.addMarker(gjmarkerOptions);
                        MarkerOptions infomarkerOptions=new MarkerOptions().position(new LatLng(carinfo.getLat(),carinfo.getLng()))
                                .icon(BitmapDescriptorFactory.fromView(createView(carinfo)));
                        aMap.addMarker(infomarkerOptions);
                    }
                }
            }
        });
    }
    /**
     * Builds the arrival bubble for one bus, turning predictime (whole units plus a fraction, the
     * fraction times 60 giving 秒) into text. Because the int cast binds before the multiply,
     * predictime*60-(int)predictime*60 is the leftover seconds. For 2.25: 135-120 gives "15.0",
     * four characters, so the text is "2分15.0秒". Below 1, only seconds are shown: 0.5 gives
     * "30.0秒". Longer leftovers are cut to four characters.
     */
    View createView(LinertInfo.CarsBean carInfo){
        View view = LayoutInflater.from(RouteDetialsMapActivity.this).inflate(R.layout.car_info_layout, (ViewGroup) getWindow().peekDecorView(), false);
        TextView time=(TextView)view.findViewById(R.id.time);
        TextView info=(TextView)view.findViewById(R.id.info);
        double predictime=carInfo.getPredictime();
        String pretime;
        if (predictime<1){
             pretime=predictime*60+"秒";
        }else if (String.valueOf(predictime*60-(int)predictime*60).length()>4){
            pretime=(int)predictime+"分"+String.valueOf(predictime*60-(int)predictime*60).substring(0,4)+"秒";
        }else {
            pretime=(int)predictime+"分"+(predictime*60-(int)predictime*60)+"秒";
        }
        time.setText("\t\t"+pretime+"\t\t");
        info.setText("\t\t抵达"+stname+"\t\t\n");
        return view;
    }
    /**
     * The map view must receive each lifecycle call of the activity, so resume, pause, save and
     * destroy are all forwarded.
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

    /**
     * The map view is destroyed after the base class, releasing its resources once the screen
     * closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
