// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (the served 3dmap jar needs Android
// native libraries a host JVM can't load): how the map shows and follows the user's location.
// Types: 0 show only, 1 locate once (move the camera to the first fix), 2..4 follow every fix,
// 5..7 no camera move.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;
    private int myLocationType = 4;
    private boolean showMyLocation = true;
    private int strokeColor = 0x3F1A8CFF;
    private int radiusFillColor = 0x2F1A8CFF;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean visible) {
        this.showMyLocation = visible;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
