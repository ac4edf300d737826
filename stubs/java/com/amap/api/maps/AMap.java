// Stand-in for AMap's com.amap.api.maps.AMap (the served 3dmap jar needs Android native libraries a
// host JVM can't load): the map's camera, its polylines and the user's location layer. With the
// location layer on and the MapView resumed, fixes come from Android's LocationManager (GPS provider,
// at the style's interval, given the location permission); each one goes to the location listeners
// and moves the camera as the style's type says. Every camera move is told to the camera listener.
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Location fixes come from Android's GPS provider rather than AMap's own positioning, and
 * following a fix only recentres the camera: types 3 and 4 rotate nothing here, whereas AMap turns
 * the map or the location marker to the heading.
 */
public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean located;
    Location myLocation;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private final List<OnMyLocationChangeListener> myLocationChangeListeners = new ArrayList<>();
    private OnCameraChangeListener onCameraChangeListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            onMyLocation(location);
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mapView.invalidate();
        if (onCameraChangeListener != null) {
            CameraPosition position = getCameraPosition();
            onCameraChangeListener.onCameraChange(position);
            onCameraChangeListener.onCameraChangeFinish(position);
        }
    }

    CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        mapView.invalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        updateLocationRequest();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationRequest();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListeners.add(listener);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocationRequest();
    }

    private void updateLocationRequest() {
        Context context = mapView.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (myLocationEnabled && resumed && permitted) {
            // Only GPS_PROVIDER is registered, so no network fixes ever arrive, unlike AMap's own
            // locating; the style's interval becomes minTime in milliseconds, and 0 turns off the
            // distance filter.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, myLocationStyle.getInterval(), 0,
                    locationListener, Looper.getMainLooper());
        }
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if ((type == 1 && !located) || (type >= 2 && type <= 4)) {
            moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), Float.NaN));
        }
        located = true;
        mapView.invalidate();
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
        for (OnMyLocationChangeListener listener : new ArrayList<>(myLocationChangeListeners)) {
            listener.onMyLocationChange(location);
        }
    }
}
