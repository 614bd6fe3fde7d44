/*
 * Confirm button handler for the phone confirmation dialog. It starts RegisterAccountTask on the
 * activity held by the owning PhoneSubmitListener, then dismisses the dialog; the task reads the
 * phone value already stored on that activity.
 */
package com.cybevia.intro;

import android.app.Dialog;
import android.view.View;

final class PhoneConfirmListener implements View.OnClickListener {
	final PhoneSubmitListener phoneSubmit;
	private final Dialog dialog;

	PhoneConfirmListener(PhoneSubmitListener phoneSubmit, Dialog dialog) {
		this.phoneSubmit = phoneSubmit;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		new RegisterAccountTask(this.phoneSubmit.phoneActivity).execute();
		dialog.dismiss();
	}
}
