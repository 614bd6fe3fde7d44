// Stand-in for Google Maps' MarkerOptions.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // c(), d() and e() are setters whose constant argument the caller's build inlined (anchor,
    // draggable, flat and the like); the stand-in draws every marker the same way.
    public MarkerOptions c() {
        return this;
    }

    public MarkerOptions d() {
        return this;
    }

    public MarkerOptions e() {
        return this;
    }
}
