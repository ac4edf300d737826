// Stand-in for AMap's com.amap.api.maps.MapView (the served 3dmap jar needs Android native libraries
// a host JVM can't load): a plain view with no map tiles that draws the map's polylines and the
// user's location dot around the camera target (Web Mercator at the camera zoom), and forwards the
// activity's lifecycle to its AMap (location updates run between onResume and onPause).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

/**
 * Draws only polylines and the location dot over a flat background, with no tiles, markers,
 * gestures, rotation or tilt, unlike AMap's MapView, and its lifecycle calls do nothing beyond
 * starting and stopping location updates.
 */
public class MapView extends FrameLayout {

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE9E5DC);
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
        getMap().setResumed(true);
    }

    public void onPause() {
        getMap().setResumed(false);
    }

    /**
     * Only stops location updates, whereas AMap's onDestroy also destroys the map and its
     * rendering.
     */
    public void onDestroy() {
        getMap().setResumed(false);
    }

    /**
     * Saves nothing in this stub, while AMap's MapView stores the map's current state in the
     * bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : map.polylines) {
            path.reset();
            for (int i = 0; i < line.getPoints().size(); i++) {
                PointF p = toScreen(line.getPoints().get(i), camera);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            paint.setStrokeJoin(line.getLineJoinType() == PolylineOptions.LineJoinType.LineJoinRound
                    ? Paint.Join.ROUND : line.getLineJoinType() == PolylineOptions.LineJoinType.LineJoinMiter
                    ? Paint.Join.MITER : Paint.Join.BEVEL);
            canvas.drawPath(path, paint);
        }
        Location location = map.myLocation;
        MyLocationStyle style = map.getMyLocationStyle();
        if (location != null && style.isMyLocationShowing()) {
            PointF p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()), camera);
            float radius = 8 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius * 3, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
            paint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius * 3, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1A8CFF);
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }

    /** Web Mercator: 256 px tiles scaled by 2^zoom, centred on the camera target. */
    private PointF toScreen(LatLng latLng, CameraPosition camera) {
        double worldSize = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
        double x = (mercatorX(latLng) - mercatorX(camera.target)) * worldSize;
        double y = (mercatorY(latLng) - mercatorY(camera.target)) * worldSize;
        return new PointF((float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y));
    }

    private static double mercatorX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
