// Stand-in for AMap's com.amap.api.maps.model.CameraPosition (the served 3dmap jar needs Android
// native libraries a host JVM can't load): where the map looks, and at which zoom.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
