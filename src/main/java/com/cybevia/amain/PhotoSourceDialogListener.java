package com.cybevia.amain;

import android.content.DialogInterface;
import android.content.Intent;

final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
   final Settings settings;

   PhotoSourceDialogListener(Settings settings) {
      this.settings = settings;
   }

   /**
    * Choice 0 opens the camera. Every other index opens the gallery. Either way the user id and
    * the settings origin go with the intent, and the settings hook runs first.
    */
   public final void onClick(DialogInterface dialog, int which) {
      Settings.onPhotoSourceChosen(this.settings);
      if(which == 0) {
         Intent intent = new Intent(this.settings, CameraorGallery.class);
         intent.putExtra("todo", "docamera");
         intent.putExtra("MEID", this.settings.myId);
         intent.putExtra("fromwhere", "fromsettings");
         this.settings.startActivity(intent);
      } else {
         Intent intent = new Intent(this.settings, CameraorGallery.class);
         intent.putExtra("todo", "dogallery");
         intent.putExtra("MEID", this.settings.myId);
         intent.putExtra("fromwhere", "fromsettings");
         this.settings.startActivity(intent);
      }

   }
}
