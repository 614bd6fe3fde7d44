// Stand-in for Google Maps' GoogleMap under its scrambled name: keeps markers, camera and listeners.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class c extends GoogleMap {
    public final List<Marker> markers = new ArrayList<Marker>();
    public Marker infoWindowMarker;
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private final UiSettings uiSettings = new UiSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    View view;

    /** addMarker */
    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    /** moveCamera */
    public void a(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** animateCamera: the stand-in moves at once. */
    public void b(CameraUpdate update) {
        a(update);
    }

    /** animateCamera with duration: the camera moves at once, the callback finishes afterwards on the main thread. */
    public void a(CameraUpdate update, int durationMs, final GoogleMap.CancelableCallback callback) {
        a(update);
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    /** setOnMapClickListener */
    public void a(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** setOnInfoWindowClickListener */
    public void a(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** setOnCameraChangeListener */
    public void a(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** setOnMarkerClickListener */
    public void a(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** setMyLocationEnabled: the stand-in draws no my-location dot. */
    public void a(boolean enabled) {
    }

    /** clear */
    public void b() {
        markers.clear();
        infoWindowMarker = null;
        redraw();
    }

    /** A setup call whose constant argument the caller's build inlined; nothing to set on the stand-in. */
    public void c() {
    }

    /** getUiSettings */
    public UiSettings d() {
        return uiSettings;
    }

    /** getProjection */
    public Projection e() {
        return view == null ? new Projection(camera, 0, 0) : new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    /** A tap on the map's view: a click on the marker given (null when none lies there), else on the map. */
    void tap(Marker marker, int x, int y) {
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(e().a(new android.graphics.Point(x, y)));
        }
    }
}
