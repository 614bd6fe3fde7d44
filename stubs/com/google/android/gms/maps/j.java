// Stand-in for Google Maps' GoogleMap.OnInfoWindowClickListener under its scrambled name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface j {
    /** onInfoWindowClick */
    void a(Marker marker);
}
