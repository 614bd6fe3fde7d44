package com.cybevia.amain;

import com.cybevia.R;

final class PenseeInfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
   final MessageMapClickListener mapClickListener;

   PenseeInfoWindowClickListener(MessageMapClickListener mapClickListener) {
      this.mapClickListener = mapClickListener;
   }

   /**
    * Marker identity is known only by its title, so every marker using the pensee snippet string
    * opens the pensee card. This includes markers placed by other code with that same title.
    */
   public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
      String title = marker.getTitle();
      String penseeTitle = this.mapClickListener.activity.getString(R.string.pensee_snippet);
      // The title is dereferenced directly, so a marker with no title throws here.
      if(title.equals(penseeTitle)) {
         this.mapClickListener.activity.showPenseeFragment();
      }

   }
}
