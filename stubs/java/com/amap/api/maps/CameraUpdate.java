// Stand-in for AMap's com.amap.api.maps.CameraUpdate (the served 3dmap jar needs Android native
// libraries a host JVM can't load): a camera move; a null target keeps the current one.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
