// Stand-in for AMap's com.amap.api.maps.UiSettings (the served 3dmap jar needs Android native
// libraries a host JVM can't load): the map controls' switches. This map draws no controls and takes
// no gestures, so the switches change nothing.
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
