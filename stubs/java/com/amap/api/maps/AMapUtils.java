// Stand-in for AMap's com.amap.api.maps.AMapUtils (the served 3dmap jar needs Android native
// libraries a host JVM can't load): straight-line distance between two points, on Android's geodesy.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /** Distance in metres between two points. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        float[] results = new float[1];
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, results);
        return results[0];
    }
}
