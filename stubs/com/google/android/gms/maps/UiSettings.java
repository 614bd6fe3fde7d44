// Stand-in for Google Maps' UiSettings; the stand-in map has no controls or gestures to switch.
package com.google.android.gms.maps;

public final class UiSettings {
    // a(), b() and c() are setters whose constant argument the caller's build inlined
    // (zoom controls, compass, my-location button): the stand-in shows none of them.
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    /** setAllGesturesEnabled: the stand-in has no gestures besides taps, which stay on. */
    public void a(boolean enabled) {
    }
}
