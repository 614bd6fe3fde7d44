/*
 * Click handler that closes the dialog passed at construction through cancel rather than dismiss.
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final SentMessageFragment owner;
	private final Dialog dialog;

	CancelDialogClickListener(SentMessageFragment f, Dialog dialog) {
		owner = f;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
