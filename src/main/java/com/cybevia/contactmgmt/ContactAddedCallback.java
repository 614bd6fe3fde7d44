package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.view.animation.Animation;

import com.cybevia.utils.CircleImageView;

/**
 * Image load callback for the added-contact dialog; the dialog only appears once the picture is
 * ready.
 */
final class ContactAddedCallback  extends com.a.a.b.f.c {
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
	 * Left empty, so nothing is shown for this callback.
	 */
	@Override public void a() {
		
		
	}

	/**
	 * Dismisses the send progress dialog, shows the dialog, then starts the bounce.
	 */
	@Override public void b() {
		activity.progressDialog.dismiss();
		dialog.show();
		 newContact.startAnimation(bounce);
	}
}
