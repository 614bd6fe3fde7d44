// Stand-in for Google Maps' BitmapDescriptor: the drawable resource a marker icon is made of.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
