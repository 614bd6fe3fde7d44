package com.cybevia.amain;

import android.content.DialogInterface;
import android.content.Intent;

 final class CameraOrGalleryDialogClick implements DialogInterface.OnClickListener {
       final SendMessageFragment readMessage;

     CameraOrGalleryDialogClick(SendMessageFragment paramSendMessageFragment) {
         this.readMessage = paramSendMessageFragment;
     }

     public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
         readMessage.markSonyOrigin();
         if (paramInt == 0) {
             readMessage.activity.resumeBlocked = true;
             Intent localIntent1 = new Intent(readMessage.activity, CameraorGallery.class);
             localIntent1.putExtra("todo", "docamera");
             localIntent1.putExtra("MEID", readMessage.recipientUid);
             localIntent1.putExtra("fromwhere", "fromfgsm");
             readMessage.startActivity(localIntent1);
         }
         else {
             readMessage.activity.resumeBlocked = true;
             Intent localIntent1 = new Intent(readMessage.activity, CameraorGallery.class);
             localIntent1.putExtra("todo", "dogallery");
             localIntent1.putExtra("MEID", readMessage.recipientUid);
             localIntent1.putExtra("fromwhere", "fromfgsm");
             readMessage.startActivity(localIntent1);
         }

     }
 }
