// Stand-in for Google Maps' CameraUpdateFactory under its scrambled name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class b {
    /** newLatLngZoom */
    public static a_2 a(LatLng target, float zoom) {
        return new a_2(target, zoom, Float.NaN, 0, 0);
    }

    /** newCameraPosition */
    public static a_2 a(CameraPosition position) {
        return new a_2(position.target, position.zoom, position.tilt, 0, 0);
    }

    /** scrollBy */
    public static a_2 a(float xPixel, float yPixel) {
        return new a_2(null, Float.NaN, Float.NaN, xPixel, yPixel);
    }

    /** newLatLng */
    public static a_2 a(LatLng target) {
        return new a_2(target, Float.NaN, Float.NaN, 0, 0);
    }
}
