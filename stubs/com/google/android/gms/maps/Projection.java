// Stand-in for Google Maps' Projection: screen point <-> LatLng, a flat scale around the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** 256 pixels span the whole world (360 degrees) at zoom 0; each zoom level doubles that. */
    static float pixelsPerDegree(float zoom) {
        return (float) (256 * Math.pow(2, zoom) / 360);
    }

    /** The camera target sits at the centre of the view, north is up. */
    public Point toScreenLocation(LatLng position) {
        double scale = pixelsPerDegree(camera.zoom);
        // Latitude is linear here; Google Maps uses Mercator, so far from the target points
        // differ.
        return new Point((int) Math.round(width / 2 + (position.longitude - camera.target.longitude) * scale),
                (int) Math.round(height / 2 - (position.latitude - camera.target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (point.y - height / 2) / scale,
                camera.target.longitude + (point.x - width / 2) / scale);
    }
}
