// Stand-in for Google Maps' GoogleMap.OnMarkerClickListener under its scrambled name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface l {
    /** onMarkerClick: true when the click was handled (then no info window is opened) */
    boolean b(Marker marker);
}
