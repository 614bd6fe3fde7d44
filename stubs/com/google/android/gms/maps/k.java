// Stand-in for Google Maps' GoogleMap.OnMapClickListener under its scrambled name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface k {
    /** onMapClick */
    void a(LatLng point);
}
