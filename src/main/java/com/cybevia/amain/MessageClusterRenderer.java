/*
 * Sets the title, and in one case the snippet, of each message pin before it is drawn, choosing
 * the text from the kind code that MessageMarkerItem assigns. Received unread pins show their
 * distance from the user when location and internet are available, and fallback text otherwise.
 */
package com.cybevia.amain;

import android.location.LocationManager;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.cybevia.R;

final class MessageClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer {
   final MainActivity activity;

   public MessageClusterRenderer(MainActivity activity) {
      super(activity.appContext, activity.googleMap, activity.clusterManager);
      this.activity = activity;
   }

   /**
    * Kinds 10 and 11 are the user's own unread and read pins, 21 and 93 are read received pins, 20
    * and 92 are unread received pins, and 90 and 91 share one welcome title. Any other kind, such
    * as 0, leaves the options untouched.
    */
   protected final void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions options) {
      MessageMarkerItem messageItem = (MessageMarkerItem)item;
      int kind = messageItem.kind;
      if(kind == 10) {
         options.icon(messageItem.icon).c().title(this.activity.getString(R.string.mess_snippet_envoyeici));
      } else if(kind == 11) {
         options.icon(messageItem.icon).c().title(this.activity.getString(R.string.mess_snippet_aeteluici));
      } else if(kind != 21 && kind != 93) {
         if(kind == 20) {
            // The grouping is (no GPS provider and no network provider) or no internet, so missing
            // internet alone is enough to show the fallback text.
            if(!this.activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !this.activity.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || !this.activity.hasInternet) {
               options.icon(messageItem.icon).c().snippet(this.activity.getString(R.string.pointeur_nogps_snippet)).title(this.activity.getString(R.string.pointeur_nogps));
            } else {
               double distance = MainActivity.distanceMeters(this.activity.latitude, this.activity.longitude, messageItem.position.latitude, messageItem.position.longitude);
               // The distance is scaled by 0.9 and rounded: 1234.5 m becomes 1111.05, and the
               // title reads the resource text, a space, "1111", then " m ".
               double adjusted = distance * 0.9D;
               int meters = (int)Math.round(adjusted);
               StringBuilder text = (new StringBuilder(String.valueOf(this.activity.getString(R.string.mess_snippet_newmessici)))).append(" ").append(String.valueOf(meters));
               String snippet = text.append(" m ").toString();
               options.icon(messageItem.icon).c().title(snippet);
            }
         } else if(kind == 92) {
            if(!this.activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !this.activity.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || !this.activity.hasInternet) {
               // Unlike kind 20, this fallback sets only a title, with no snippet.
               options.icon(messageItem.icon).c().title(this.activity.getString(R.string.mkr_welcome2));
            } else {
               double distance = MainActivity.distanceMeters(this.activity.latitude, this.activity.longitude, messageItem.position.latitude, messageItem.position.longitude);
               double adjusted = distance * 0.9D;
               int meters = (int)Math.round(adjusted);
               StringBuilder text = (new StringBuilder(String.valueOf(this.activity.getString(R.string.mess_snippet_newmessici)))).append(" ").append(String.valueOf(meters));
               String snippet = text.append(" m ").toString();
               options.icon(messageItem.icon).c().title(snippet);
            }
         } else if(kind == 90 || kind == 91) {
            options.icon(messageItem.icon).c().title(this.activity.getString(R.string.mkr_title_welcome));
         }
      } else {
         options.icon(messageItem.icon).c().title(this.activity.getString(R.string.mess_snippet_messlu));
      }

   }
}
