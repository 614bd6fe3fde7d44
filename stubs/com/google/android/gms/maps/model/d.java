// Stand-in for Google Maps' Marker under its scrambled name: a marker placed on the stand-in map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

public final class d {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public final BitmapDescriptor icon;
    private final c map;

    public d(c map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    /** remove */
    public void a() {
        map.markers.remove(this);
        if (map.infoWindowMarker == this) {
            map.infoWindowMarker = null;
        }
        map.redraw();
    }

    /** getPosition */
    public LatLng b() {
        return position;
    }

    /** getTitle */
    public String c() {
        return title;
    }

    /** showInfoWindow */
    public void d() {
        map.infoWindowMarker = this;
        map.redraw();
    }
}
