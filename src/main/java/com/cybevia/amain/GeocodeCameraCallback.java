/*
 * Runs when the geocode zoom animation ends. It shifts the view 270 pixels so the found point sits
 * below center, then either stores the point for pensee mode or opens the bubble there. A
 * cancelled animation does neither.
 */
package com.cybevia.amain;

import com.google.android.gms.maps.model.LatLng;

final class GeocodeCameraCallback implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
   final GeocodeTask task;
   private final LatLng location;

   GeocodeCameraCallback(GeocodeTask task, LatLng location) {
      this.task = task;
      this.location = location;
   }

   public final void onFinish() {
      com.google.android.gms.maps.CameraUpdate scroll = com.google.android.gms.maps.CameraUpdateFactory.scrollBy(0.0F, -270.0F);
      this.task.activity.googleMap.moveCamera(scroll);
      if(this.task.activity.penseeMode) {
         this.task.activity.messageLatLng = this.location;
      } else {
         this.task.activity.showPenseeBubble(this.location);
      }
   }

   public final void onCancel() {}
}
