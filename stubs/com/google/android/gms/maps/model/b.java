// Stand-in for Google Maps' BitmapDescriptorFactory under its scrambled name.
package com.google.android.gms.maps.model;

public class b {
    /** fromResource */
    public static a_2 a(int resId) {
        return new a_2(resId);
    }
}
