// Stand-in for the Maps utility's ClusterManager under its scrambled name: one marker per item, no grouping.
package com.google.maps.android.a;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class c implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    public final Algorithm d = new Algorithm();
    public final ReadWriteLock e = new ReentrantReadWriteLock();
    public com.google.maps.android.a.b.b f;
    public h g;
    private Float previousZoom;

    public c(Context context, com.google.android.gms.maps.GoogleMap map) {
        f = new com.google.maps.android.a.b.b(context, map, this);
    }

    /** addItem */
    public void a(b_2 item) {
        e.writeLock().lock();
        try {
            d.items.add(item);
        } finally {
            e.writeLock().unlock();
        }
    }

    /** setRenderer: the old renderer's markers go, the new one draws the items again. */
    public void a(com.google.maps.android.a.b.b renderer) {
        f.a((h) null);
        f.a();
        f = renderer;
        f.a(g);
        a();
    }

    /** cluster */
    public void a() {
        List<b_2> items;
        e.readLock().lock();
        try {
            items = new ArrayList<b_2>(d.items);
        } finally {
            e.readLock().unlock();
        }
        f.a(items);
    }

    /** As the library does, a change of zoom clusters the items again (a pan or tilt does not). */
    public void onCameraChange(CameraPosition position) {
        if (previousZoom != null && previousZoom == position.zoom) {
            return;
        }
        previousZoom = position.zoom;
        a();
    }

    public boolean onMarkerClick(Marker marker) {
        return f.a(marker);
    }

    /** No item info-window listener is set in this manager. */
    public void onInfoWindowClick(Marker marker) {
    }
}
