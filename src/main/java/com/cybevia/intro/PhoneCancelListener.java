/*
 * Cancel button handler for the phone confirmation dialog built by PhoneSubmitListener; it only
 * cancels that dialog and starts no registration.
 */
package com.cybevia.intro;

import android.app.Dialog;
import android.view.View;

final class PhoneCancelListener implements View.OnClickListener {
	final PhoneSubmitListener phoneSubmit;
	private final Dialog dialog;

	PhoneCancelListener(PhoneSubmitListener phoneSubmit, Dialog dialog) {
		this.phoneSubmit = phoneSubmit;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
