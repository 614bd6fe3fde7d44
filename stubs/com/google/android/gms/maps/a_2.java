// Stand-in for Google Maps' CameraUpdate under its scrambled name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class a_2 extends CameraUpdate {
    a_2(LatLng target, float zoom, float tilt, float scrollX, float scrollY) {
        super(target, zoom, tilt, scrollX, scrollY);
    }
}
