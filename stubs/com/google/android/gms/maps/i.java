// Stand-in for Google Maps' GoogleMap.OnCameraChangeListener under its scrambled name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface i {
    /** onCameraChange */
    void a(CameraPosition position);
}
