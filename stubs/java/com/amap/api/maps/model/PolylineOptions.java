// Stand-in for AMap's com.amap.api.maps.model.PolylineOptions (the served 3dmap jar needs Android
// native libraries a host JVM can't load): the points, colour, width (px) and joins of a line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a line's points and style, which MapView.onDraw reads back on every redraw and turns into
 * Android Paint joins.
 */
public class PolylineOptions {

    public enum LineJoinType {
        LineJoinBevel, LineJoinMiter, LineJoinRound
    }

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 10;
    private LineJoinType lineJoinType = LineJoinType.LineJoinBevel;

    public PolylineOptions add(LatLng... latLngs) {
        Collections.addAll(points, latLngs);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions lineJoinType(LineJoinType type) {
        this.lineJoinType = type;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public LineJoinType getLineJoinType() {
        return lineJoinType;
    }
}
