// Stand-in for the Maps utility's DefaultClusterRenderer under its scrambled name: each item becomes one marker.
package com.google.maps.android.a.b;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.a.b_2;
import com.google.maps.android.a.h;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class b {
    private final com.google.android.gms.maps.GoogleMap map;
    private final Map<Marker, b_2> markers = new HashMap<Marker, b_2>();
    private h itemClickListener;

    public b(Context context, com.google.android.gms.maps.GoogleMap map, com.google.maps.android.a.c manager) {
        this.map = map;
    }

    /** onBeforeClusterItemRendered: subclasses set the icon, title and snippet here. */
    protected void a(b_2 item, MarkerOptions options) {
    }

    /** setOnClusterItemClickListener */
    public void a(h listener) {
        itemClickListener = listener;
    }

    /** onClustersChanged: replaces this renderer's markers with one marker per item. */
    public void a(Collection<b_2> items) {
        a();
        for (b_2 item : items) {
            MarkerOptions options = new MarkerOptions().position(item.a());
            a(item, options);
            markers.put(map.addMarker(options), item);
        }
    }

    /** onRemove: takes this renderer's markers off the map. */
    public void a() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }

    /** A click on one of this renderer's markers reaches the item-click listener with its item. */
    public boolean a(Marker marker) {
        b_2 item = markers.get(marker);
        if (item == null) {
            return false;
        }
        if (itemClickListener != null) {
            itemClickListener.a(item);
        }
        return true;
    }
}
