/*
 * Handles map taps in the tutorial. While the welcome message is open, a tap only closes it. After
 * that, a tap places a new-message marker at the tapped spot when none exists, or removes the
 * existing one. The marker is kept in Tuto's static newMessageMarker field.
 */
package com.cybevia.intro;

import android.graphics.Point;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cybevia.R;

final class MapClickListener implements GoogleMap.OnMapClickListener {

    final Tuto tuto;

    MapClickListener(Tuto tuto) {
        this.tuto = tuto;
    }

    public final void onMapClick(LatLng latLng) {

        if (this.tuto.welcomeClosed) {
            if (Tuto.newMessageMarker == null) {

                final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sending);

                final MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .c()
                        .icon(markerIcon)
                        .d()
                        .title(tuto.getString(R.string.mkr_snippet_newmessage));

                Tuto.newMessageMarker = tuto.map.addMarker(markerOptions);

                // Centre the camera 50 pixels above the tapped point
                Point point = tuto.map.getProjection().toScreenLocation(latLng);
                point.set(point.x, point.y - 50);
                LatLng markerPosition = tuto.map.getProjection().fromScreenLocation(point);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(markerPosition);
                tuto.map.animateCamera(cameraUpdate);


            } else if (Tuto.newMessageMarker != null) {
                // Reached only when a marker exists; Tuto removes it.
                Tuto.removeNewMessageMarker();
            }

        } else {
            tuto.closeWelcomeMessage();
        }
    }
}
