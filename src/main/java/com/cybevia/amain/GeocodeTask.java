/*
 * Looks up a typed place name off the UI thread and marks the first match on the map. onPreExecute
 * shows a progress dialog, and onPostExecute dismisses it. onPostExecute first clears any existing
 * marker so only one stays, then adds the new marker and animates to it. GeocodeCameraCallback
 * finishes the placement once the animation ends.
 */
package com.cybevia.amain;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cybevia.R;

import java.io.IOException;
import java.util.List;

public final class GeocodeTask extends AsyncTask {
   private ProgressDialog progressDialog;
   final MainActivity activity;

   public GeocodeTask(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Expects params[0] to be a view whose window token is used to hide the keyboard, and params[1]
    * the query text. Returns null when nothing matches or the geocoder throws an IOException.
    */
   private LatLng geocodeAddress(Object... params) {
      View view = (View) params[0];
      String query = (String) params[1];
      InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      Geocoder geocoder = new Geocoder(this.activity.appContext);
      LatLng location = null;

      try {
         // Asks for at most one match, so the first entry is the only candidate.
         List<Address> results = geocoder.getFromLocationName(query, 1);
         if(results.size() > 0) {
            Address address = results.get(0);
            double latitude = address.getLatitude();
            double longitude = address.getLongitude();
            location = new LatLng(latitude, longitude);
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return location;
   }

   protected final Object doInBackground(Object... params) {
      return this.geocodeAddress((Object[])params);
   }

   protected final void onPostExecute(Object result) {
      LatLng location = (LatLng)result;
      super.onPostExecute(location);
      if(MainActivity.currentMarker != null) {
         this.activity.mapOverlayLayout.setVisibility(View.GONE);
         this.activity.penseeButton.setVisibility(View.VISIBLE);
         MainActivity.clearCurrentMarker();
      }

      // The dialog exists here because onPreExecute always runs before this method.
      this.progressDialog.dismiss();
      if(location != null) {
         com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sending);
         MarkerOptions options = (new MarkerOptions()).position(location).c().icon(icon).d().title("ici");
         MainActivity.currentMarker = this.activity.googleMap.addMarker(options);
         GeocodeCameraCallback callback = new GeocodeCameraCallback(this, location);
         // Zooms to level 16 over 1500 ms; the callback's onFinish runs only if the animation
         // completes.
         this.activity.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 16.0F), 1500, callback);
      }

   }

   protected final void onPreExecute() {
      super.onPreExecute();
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.setTitle("");
      this.progressDialog.setCancelable(true);
      this.progressDialog.show();
   }
}
