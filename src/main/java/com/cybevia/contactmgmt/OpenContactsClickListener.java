/*
 * Click listener on the contact-added dialog that closes the dialog, opens the address book so
 * another contact can be added, and finishes the SMS activity so it is not left on the back stack.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class OpenContactsClickListener implements View.OnClickListener {
	final SendSMSActivity activity;
	private final Dialog dialog;
	
	 OpenContactsClickListener(final SendSMSActivity activity, final Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public final void onClick( final View view) {
		 dialog.dismiss();
	        // displays contacts list in activity
		    final Intent intent = new Intent(activity, GetCarnetAdresse.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);

		    activity.finish();
	}
}
