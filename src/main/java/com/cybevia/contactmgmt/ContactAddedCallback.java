/*
 * Image-loading callback that shows the contact-added dialog only once the new contact's picture
 * has loaded: it dismisses the activity's progress dialog, shows the dialog and starts the bounce
 * animation on the picture.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.cybevia.utils.CircleImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ContactAddedCallback  extends SimpleImageLoadingListener {
	final SendSMSActivity activity;
private final Dialog dialog;
private final CircleImageView newContact;
private final Animation bounce;
ContactAddedCallback(final SendSMSActivity activity,final Dialog dialog, final CircleImageView newContact, final Animation bounce){
									  this.activity=activity;
									  this.dialog=dialog;
									  this.newContact=newContact;
									  this.bounce=bounce;
								  }

	/**
	 * Does nothing when loading starts, so the progress dialog stays up until loading completes.
	 */
	@Override public void onLoadingStarted(String imageUri, View view) {
		
		
	}

	@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressDialog.dismiss();
		dialog.show();
		 newContact.startAnimation(bounce);
	}
}
