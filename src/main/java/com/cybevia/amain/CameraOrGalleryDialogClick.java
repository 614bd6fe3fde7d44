package com.cybevia.amain;

import android.content.DialogInterface;
import android.content.Intent;

 final class CameraOrGalleryDialogClick implements DialogInterface.OnClickListener {
       final SendMessageFragment fragment;

     CameraOrGalleryDialogClick(SendMessageFragment fragment) {
         this.fragment = fragment;
     }

     public final void onClick(DialogInterface dialog, int which) {
         fragment.markSonyOrigin();
         // Any index other than 0, not only 1, takes the gallery branch.
         if (which == 0) {
             // The flag is set before startActivity, so it is already true when the activity
             // leaves the foreground.
             fragment.activity.resumeBlocked = true;
             Intent intent = new Intent(fragment.activity, CameraorGallery.class);
             intent.putExtra("todo", "docamera");
             intent.putExtra("MEID", fragment.myId);
             intent.putExtra("fromwhere", "fromfgsm");
             fragment.startActivity(intent);
         }
         else {
             fragment.activity.resumeBlocked = true;
             Intent intent = new Intent(fragment.activity, CameraorGallery.class);
             intent.putExtra("todo", "dogallery");
             intent.putExtra("MEID", fragment.myId);
             intent.putExtra("fromwhere", "fromfgsm");
             fragment.startActivity(intent);
         }

     }
 }
