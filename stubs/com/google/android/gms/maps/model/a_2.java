// Stand-in for Google Maps' BitmapDescriptor under its scrambled name.
package com.google.android.gms.maps.model;

public class a_2 extends BitmapDescriptor {
    a_2(int resId) {
        super(resId);
    }
}
