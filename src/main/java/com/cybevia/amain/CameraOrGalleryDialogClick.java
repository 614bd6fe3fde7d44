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
         if (which == 0) {
             fragment.activity.resumeBlocked = true;
             Intent localIntent1 = new Intent(fragment.activity, CameraorGallery.class);
             localIntent1.putExtra("todo", "docamera");
             localIntent1.putExtra("MEID", fragment.myId);
             localIntent1.putExtra("fromwhere", "fromfgsm");
             fragment.startActivity(localIntent1);
         }
         else {
             fragment.activity.resumeBlocked = true;
             Intent localIntent1 = new Intent(fragment.activity, CameraorGallery.class);
             localIntent1.putExtra("todo", "dogallery");
             localIntent1.putExtra("MEID", fragment.myId);
             localIntent1.putExtra("fromwhere", "fromfgsm");
             fragment.startActivity(localIntent1);
         }

     }
 }
