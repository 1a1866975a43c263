// Stand-in for the AMap map SDK (a renderer): the map behind a MapView. It keeps the markers, circles, polylines
// and the camera, and calls the listeners as the SDK does: setMyLocationEnabled(true) activates the
// LocationSource, the first fix moves the camera there, and camera-change-finish arrives on the main thread
// after the map is shown and after each camera move. There is no touch rendering: tests tap a marker with
// performMarkerClick(Marker) (a stand-in hook; getMarkers() lists the markers).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import standin.CityData;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** The camera when the map opens: the data set's city centre, at city zoom. */
    static final CameraPosition START = new CameraPosition(new LatLng(CityData.city.lat, CityData.city.lng), 10f, 0f, 0f);

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = START;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private boolean movedToFirstFix;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    private final LocationSource.OnLocationChangedListener locationChanged = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null || !myLocationEnabled) {
                return;
            }
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            if (type != 0 && (type != 1 || !movedToFirstFix)) {
                movedToFirstFix = true;
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            this.myLocationStyle = style;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                movedToFirstFix = false;
                locationSource.activate(locationChanged);
            } else {
                locationSource.deactivate();
                myLocation = null;
            }
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerListener = listener;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options);
        circles.add(c);
        view.invalidate();
        return c;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        view.invalidate();
        return p;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, view.mapWidth(), view.mapHeight());
        cameraMoved(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Removes the markers, circles and polylines (the "my location" dot stays). */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        view.invalidate();
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    /** Stand-in hook for tests: the markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in hook for tests: the circles on the map. */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** Stand-in hook for tests: the polylines on the map. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in hook for tests: the last fix given to the map by its LocationSource. */
    public Location getMyLocation() {
        return myLocation;
    }

    /** Stand-in hook for tests: a tap on a marker of this map; returns what the OnMarkerClickListener returned. */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on this map");
        }
        return markerListener != null && markerListener.onMarkerClick(marker);
    }

    /** The map became visible: the SDK reports the opening camera as a finished camera change. */
    void shown() {
        cameraMoved(camera);
    }

    private void cameraMoved(final CameraPosition position) {
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener l = cameraListener;
                if (l != null) {
                    l.onCameraChange(position);
                    l.onCameraChangeFinish(position);
                }
            }
        });
    }

    List<Marker> markers() { return markers; }
    List<Circle> circles() { return circles; }
    List<Polyline> polylines() { return polylines; }
    MyLocationStyle myLocationStyle() { return myLocationStyle; }
}
