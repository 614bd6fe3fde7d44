// Stand-in for Google Maps' CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return b.a(target, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return b.a(position);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return b.a(xPixel, yPixel);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return b.a(target);
    }
}
