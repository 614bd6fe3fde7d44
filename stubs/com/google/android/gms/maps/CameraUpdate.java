// Stand-in for Google Maps' CameraUpdate: a change applied to the stand-in map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float tilt;
    final float scrollX;
    final float scrollY;

    /** target null keeps the target, NaN keeps zoom or tilt; scroll is in screen pixels. */
    CameraUpdate(LatLng target, float zoom, float tilt, float scrollX, float scrollY) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    CameraPosition applyTo(CameraPosition camera) {
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = Float.isNaN(zoom) ? camera.zoom : zoom;
        float scale = Projection.pixelsPerDegree(newZoom);
        // Degrees scale flatly here; Google Maps scrolls in Mercator projection.
        newTarget = new LatLng(newTarget.latitude - scrollY / scale, newTarget.longitude + scrollX / scale);
        return new CameraPosition(newTarget, newZoom, Float.isNaN(tilt) ? camera.tilt : tilt);
    }
}
