// Stand-in for the AMap map SDK (a renderer): the map view. It holds one AMap and draws a plain picture of it
// (background, polylines, circles, marker icons and the "my location" dot) so screenshots show the overlays.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {

    private AMap map;
    private boolean shown;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public void onResume() {
        if (!shown) {
            shown = true;
            getMap().shown();
        }
    }

    /**
     * Does nothing in this stub, and neither do onSaveInstanceState and onDestroy; the SDK's
     * MapView pauses the map here, saves its state in onSaveInstanceState and frees it in
     * onDestroy.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    int mapWidth() {
        int w = getWidth();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int h = getHeight();
        return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        Projection pr = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                Point s = pr.toScreenLocation(p);
                if (first) path.moveTo(s.x, s.y); else path.lineTo(s.x, s.y);
                first = false;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(Math.max(2f, Math.min(line.getWidth(), 24f)));
            canvas.drawPath(path, paint);
        }
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude))
                / Math.pow(2, map.getCameraPosition().zoom);
        for (Circle c : map.circles()) {
            if (!c.isVisible() || c.getCenter() == null) continue;
            Point s = pr.toScreenLocation(c.getCenter());
            float r = (float) (c.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(s.x, s.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.getStrokeWidth());
            paint.setColor(c.getStrokeColor());
            canvas.drawCircle(s.x, s.y, r, paint);
        }
        List<Marker> markers = new ArrayList<>(map.markers());
        Collections.sort(markers, (a, b) -> Float.compare(a.zIndexValue(), b.zIndexValue()));
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : markers) {
            if (m.getPosition() == null) continue;
            Point s = pr.toScreenLocation(m.getPosition());
            Bitmap b = m.iconBitmap();
            if (b != null) {
                canvas.drawBitmap(b, s.x - b.getWidth() * m.anchorU(), s.y - b.getHeight() * m.anchorV(), null);
            } else {
                paint.setColor(Color.rgb(0xE8, 0x4C, 0x3D));
                canvas.drawCircle(s.x, s.y - 12, 10, paint);
            }
        }
        Location me = map.getMyLocation();
        if (me != null) {
            Point s = pr.toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(s.x, s.y, 14, paint);
            paint.setColor(Color.rgb(0x38, 0x8D, 0xE3));
            canvas.drawCircle(s.x, s.y, 10, paint);
        }
    }
}
