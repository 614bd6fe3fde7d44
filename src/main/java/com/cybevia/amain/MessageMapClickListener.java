package com.cybevia.amain;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cybevia.R;

final class MessageMapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
   final MainActivity activity;

   MessageMapClickListener(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Map tap handler with three outcomes. When the camera does not follow the user, the tap only
    * closes the fragment held in the read-message container. Otherwise it toggles a single
    * new-message marker, or in pensee mode it replaces that marker.
    */
   public final void onMapClick(LatLng latLng) {
      if(this.activity.cameraFollowsMe) {
         if(!this.activity.penseeMode) {
            // Only one draft marker exists at a time, held in a static field. A second tap while
            // one is present removes it and restores the pensee button instead of adding another.
            if(MainActivity.currentMarker == null) {
               com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sending);
               MarkerOptions options = (new MarkerOptions()).position(latLng).c().icon(icon).d().title(this.activity.getString(R.string.mkr_snippet_newmessage));
               MainActivity.currentMarker = this.activity.googleMap.addMarker(options);
               // Shift the camera so the new marker sits below the bubble
               Point point = this.activity.googleMap.getProjection().toScreenLocation(latLng);
               // Subtracting 170 px from the screen y moves the camera target above the tap point.
               // Recentring there leaves the marker 170 px below screen centre, so the bubble fits
               // over it.
               point.set(point.x, point.y - 170);
               LatLng shifted = this.activity.googleMap.getProjection().fromScreenLocation(point);
               com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(shifted);
               this.activity.googleMap.animateCamera(update);
               this.activity.showPenseeBubble(latLng);
            } else if(MainActivity.currentMarker != null) {
               this.activity.mapOverlayLayout.setVisibility(View.GONE);
               this.activity.penseeButton.setVisibility(View.VISIBLE);
               MainActivity.clearCurrentMarker();
            }
         } else {
            // In pensee mode each tap moves the marker: the old one is cleared before the new one
            // is added.
            if(MainActivity.currentMarker != null) {
               MainActivity.clearCurrentMarker();
            }

            com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sending);
            MarkerOptions options = (new MarkerOptions()).position(latLng).c().icon(icon).d().title(this.activity.getString(R.string.pensee_snippet));
            MainActivity.currentMarker = this.activity.googleMap.addMarker(options);
            MainActivity.currentMarker.showInfoWindow();
            // The message position is read back from the placed marker, so later steps use the
            // marker's own coordinates.
            this.activity.messageLatLng = MainActivity.currentMarker.getPosition();
            // The info-window listener is registered again on every pensee tap and replaces the
            // previous one.
            com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener listener = new PenseeInfoWindowClickListener(this);
            this.activity.googleMap.setOnInfoWindowClickListener(listener);
         }
      } else {
         // The tag of whatever fragment currently sits in the container decides which fragment is
         // closed.
         String tag = this.activity.getSupportFragmentManager().findFragmentById(R.id.FL_container_readmess).getTag();
         this.activity.closeFragment(tag);
      }

   }
}
