/*
 * Shows a map whose role depends on the int "type" extra. Types 1 to 4 pick a place: each time the
 * camera settles, its center is reverse geocoded and the label shows the address, and confirming
 * stores lat, lng and address on myApp and returns RESULT_OK. Type 0 or below instead draws each
 * bus stop in the visible region once as a labeled marker, which opens StationActivity on tap. In
 * both modes the activity is the map's location source: activate starts high-accuracy location
 * that stops after the first good fix, and the next onCameraChangeFinish zooms to 16.
 */
package com.fendefen.app.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendefen.app.R;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class MapActivity extends BaseActivity implements AMapLocationListener,
        LocationSource, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.map)
    MapView mMapView;
    AMap aMap;
    OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    GeocodeSearch geocoderSearch;
    @Bind(R.id.sure_txt)
    TextView sureTxt;
    @Bind(R.id.bottom_lin)
    LinearLayout bottomLin;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.return_lin)
    LinearLayout returnLin;
    @Bind(R.id.address_txt)
    TextView addressTxt;
    /**
     * Mode from the intent, 0 when absent: 1 to 4 choose which myApp fields the confirm button
     * fills, and 0 or below turns on the bus-stop search.
     */
    private int type;
    /**
     * Last picked address and coordinates as strings, set by onCameraChangeFinish and
     * onRegeocodeSearched and read by onClick; all are null until the camera has settled once.
     */
    private String address;
    private String lat;
    private String lng;
    /**
     * Set by a good fix and cleared by the next onCameraChangeFinish, so the zoom to 16 happens
     * once per fix.
     */
    private boolean locationSuccess;
    private PoiSearch.Query poiquery;

    private PoiSearch poiSearch;
    private List<LatLonPoint> bounds;
    /**
     * Kept so the ring can be added again after aMap.clear removes it; its visible flag records
     * whether the ring is on the map. Null until a fix arrives in search mode.
     */
    private CircleOptions circleOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);
        ButterKnife.bind(this);
        type=getIntent().getIntExtra("type",0);
        // Example: type 2 shows the bottom bar and its confirm button writes the Zd fields; a
        // missing extra, type 0 or type 7 hides the bar, and only 0 or below also searches for
        // stops.
        if(type==1||type==2||type==3||type==4){
            headTitle.setText("地图定位");
            bottomLin.setVisibility(View.VISIBLE);
        }else {
            headTitle.setText("地图");
            bottomLin.setVisibility(View.GONE);
        }
        // The MapView gets onCreate with the saved state before getMap is used; the other
        // lifecycle methods below forward onResume, onPause, onSaveInstanceState and onDestroy the
        // same way.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            // The source is set before setMyLocationEnabled(true), so when the map starts location
            // display it calls activate on this activity.
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            // The camera listener drives the rest: each settled camera triggers the reverse
            // geocode and, in search mode, the stop search.
            aMap.setOnCameraChangeListener(this);
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            setupLocationStyle();
            aMap.setMyLocationEnabled(true);
        }
        if(type<=0){
            // Empty keyword with the bus-stop category, up to 100 results per page; this one query
            // and PoiSearch are reused for every search, and only the bound changes.
            poiquery = new PoiSearch.Query("", "公交车站");
            poiquery.setPageSize(100);
            poiSearch = new PoiSearch(this, poiquery);
            bounds = new ArrayList<>();

            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                // marker 对象被点击时回调的接口
                // 返回 true 则表示接口已响应事件，否则返回false
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The cast relies on each marker added in searchNearByStation carrying its
                    // PoiItem through setObject.
                    PoiItem p = (PoiItem) marker.getObject();
                    String stid=p.getPoiId();
                    String name=p.getTitle();
                    Intent i = new Intent(MapActivity.this, StationActivity.class);
                    i.putExtra("stid",stid)
                            .putExtra("stationname",name);
                    startActivity(i);
                    return true;
                }
            });
        }

    }
    /**
     * Replaces the location dot with the yuan mipmap and makes the accuracy circle's fill and
     * border transparent, so only the icon is seen.
     */
    private void setupLocationStyle() {

        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.yuan);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bitmap);
        myLocationStyle.myLocationIcon(des);
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(1);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        aMap.setMyLocationStyle(myLocationStyle);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mlocationClient is usually already null here because onPause ran deactivate first; the
        // check covers that.
        mMapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // The location client is stopped and destroyed on every pause, so no fixes arrive while
        // the screen is hidden.
        deactivate();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once deactivate has cleared mListener, which also covers a callback
        // that lands after pausing.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                locationSuccess = true;

                // The fix's city is also recorded on myApp.
                myApp.setCity_name(amapLocation.getCity());
                // Stopping after the first good fix makes location one-shot; another fix needs
                // deactivate and activate to build a new client.
                mlocationClient.stopLocation();
               double latitude =  amapLocation.getLatitude();
              double longitude =  amapLocation.getLongitude();
                LatLng center =new LatLng(latitude, longitude);
                // Only search mode draws the translucent 500-meter ring around the fix; the
                // options are kept so searchNearByStation can restore it after a clear.
                if(type<=0){
                    circleOptions=new CircleOptions();
                    circleOptions.center(center);
                    circleOptions.radius(500);
                    circleOptions.fillColor(Color.parseColor("#10388de3"));
                    circleOptions.strokeColor(Color.parseColor("#99388de3"));
                    circleOptions.strokeWidth(1);
                    circleOptions.visible(true);//default
                    aMap.addCircle(circleOptions);
                }
            } else {
                // Any nonzero error code lands here; it is only logged, and neither
                // locationSuccess nor the ring is set.
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built at most once per activation; while it exists, a later activate only
        // swaps the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // Without fine-location permission the request is sent and location starts later in
            // onSucceed; with it, location starts now.
            if (!AndPermission.hasPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
                AndPermission.with(this)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .requestCode(LOCATION_PERMISSION_REQUEST_CODE)
                        .send();
            }else {
                mlocationClient.startLocation();
            }
        }
    }


    @Override
    public void deactivate() {
        // Clearing mListener and nulling the client lets the next activate build a fresh client.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
    /**
     * 点击事件
     */
    @OnClick({R.id.sure_txt, R.id.return_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.sure_txt:
                // Each type writes its own three myApp fields, and the values can still be null if
                // the camera never settled. Types outside 1 to 4 store nothing but still return
                // RESULT_OK.
                if(type==1){
                    myApp.setQdlat(lat);
                    myApp.setQdlng(lng);
                    myApp.setQiaddress(address);
                }else if(type==2){
                    myApp.setZdlat(lat);
                    myApp.setZdlng(lng);
                    myApp.setZdaddress(address);
                }else if(type==3){
                    myApp.setHlat(lat);
                    myApp.setHlng(lng);
                    myApp.setHaddress(address);
                }else if(type==4){
                    myApp.setClat(lat);
                    myApp.setClng(lng);
                    myApp.setCaddress(address);
                }
                Intent i = new Intent();
                // The type is sent back so the caller can tell which fields were filled.
                i.putExtra("type",type);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
       // The flag is cleared before moveCamera, so if the zoom's own camera change reports back
       // here it does not zoom again; it does run the geocode and search below once more.
       if(locationSuccess){
           locationSuccess=false;
           aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
       }
        LatLng target = cameraPosition.target;
        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        // The center is stored at once, so confirming before the geocode returns still sends the
        // latest coordinates, though address may be stale.
        lat=target.latitude+"";
        lng=target.longitude+"";
        // Reverse geocodes the center within radius 800 using AMAP coordinates; the answer arrives
        // in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 800, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        searchNearByStation();
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Other result codes leave address, lat, lng and the label unchanged.
        if (rCode == 1000) {
            RegeocodeAddress regeocodeAddress=regeocodeResult.getRegeocodeAddress();
            List<PoiItem> poiItems=regeocodeAddress.getPois();
            // Example: with nearby POIs, the first POI's title and position replace the camera
            // center, so the picked point snaps to it; with none, the formatted address is used
            // and the center coordinates stay.
            if(poiItems!=null&&poiItems.size()>0){
                    address=poiItems.get(0).getTitle();
                    lat=poiItems.get(0).getLatLonPoint().getLatitude()+"";
                    lng=poiItems.get(0).getLatLonPoint().getLongitude()+"";
            }else {
                address=regeocodeAddress.getFormatAddress();
            }
            addressTxt.setText(address);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Positions already drawn. The set is emptied together with the map on zooming out, so the
     * stops are drawn again on zooming back in.
     */
    private HashSet<LatLng> markedPositions = new HashSet<>(16);
    private void searchNearByStation() {
        // Picker types never search.
        if(type>0){
            return;
        }
    float zoom = aMap.getCameraPosition().zoom;
    // Below this zoom the map is wiped: aMap.clear removes the markers and the ring, the set is
    // emptied, and the ring is flagged hidden so a later search at a closer zoom adds it back.
    // Example: zoom 13 clears the map, and zoom 16 searches.
    if(zoom<13.791125){
        aMap.clear();
        markedPositions.clear();
        if(circleOptions!=null){
            circleOptions.visible(false);
        }
        return;
    }
        // Re-adds the ring once after a clear; while it is flagged visible it is not added twice.
        if(circleOptions!=null){
            if(!circleOptions.isVisible()){
                circleOptions.visible(true);
                aMap.addCircle(circleOptions);
            }
        }
    // The search rectangle runs from the visible region's southwest corner to its northeast
    // corner, so panning or zooming changes which stops come back.
    LatLngBounds bound = aMap.getProjection().getVisibleRegion().latLngBounds;
    LatLng southwest = bound.southwest;
    LatLng northeast = bound.northeast;

    bounds.clear();
    bounds.add( new LatLonPoint( southwest.latitude, southwest.longitude ) );
    bounds.add( new LatLonPoint( southwest.latitude, northeast.longitude ) );
    bounds.add( new LatLonPoint( northeast.latitude, northeast.longitude ) );
    bounds.add( new LatLonPoint( northeast.latitude, southwest.longitude ) );
    PoiSearch.SearchBound searchBound=new PoiSearch. SearchBound( new LatLonPoint( southwest.latitude, southwest.longitude ), new LatLonPoint( northeast.latitude, northeast.longitude) );

    poiSearch.setBound( searchBound );
    // The listener is replaced on each search. Results from earlier searches that arrive late
    // still add markers, and markedPositions keeps them from duplicating.
    poiSearch.setOnPoiSearchListener( new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i)
        {
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode)
        {
            if ( rCode == 1000 )
            {
                ArrayList< PoiItem > poiItems = poiResult.getPois();
                for ( PoiItem p : poiItems )
                {
                    LatLonPoint latlonPoint = p.getLatLonPoint();
                    LatLng latLng = new LatLng( latlonPoint.getLatitude(), latlonPoint.getLongitude() );
                    // 已添加过标记的站点跳过
                    if ( !markedPositions.add( latLng ) )
                    {
                        continue;
                    }
                    JsonObject obj=new JsonObject();
                    obj.addProperty("stid",p.getPoiId());
                    obj.addProperty("name",p.getTitle());
                    obj.addProperty("stlng",latlonPoint.getLongitude());
                    obj.addProperty("stlat",latlonPoint.getLatitude());
                    obj.addProperty("distance","200");
                    obj.addProperty("iscommonused",new Random(1).nextInt()+"");
                    String name=p.getTitle();
                    MarkerOptions  markerOptions= new MarkerOptions()
                            .title (name)
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromView(createView(name)))
                            .zIndex(10);
                    Marker marker=aMap.addMarker(markerOptions);


                    marker.setObject(p);
                }
            }
        }
    } );
    // Runs asynchronously, and the results reach the listener set just above.
    poiSearch.searchPOIAsyn();
}

    /**
     * Builds the marker label: 13 sp text in color_388de3, centered on the duobianxing background
     * and sized to its content; BitmapDescriptorFactory.fromView turns it into the marker image.
     */
    View createView(String txt) {
        TextView text = new TextView(this);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextSize(13);
        text.setTextColor(getResources().getColor(R.color.color_388de3));
        text.setText(txt);
        text.setBackgroundResource(R.mipmap.duobianxing);
        text.setGravity(Gravity.CENTER);
        return text;
    }
    /**
     * Must match the request code used in activate.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission matches the result to its request and calls onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                // Location starts only on a grant. On denial nothing starts and the map shows no
                // fix. The prompt pauses the screen, and deactivate in onPause drops the client;
                // then a later activate builds one and starts it at once, as the grant is held.
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {

            }
        });
    }
}
