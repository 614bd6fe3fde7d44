package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

final class ReceivedDeleteCancelClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;
	private final Dialog dialog;

	ReceivedDeleteCancelClickListener(ReadMessageFragment f, Dialog dialog) {
		owner = f;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// cancel() also fires any cancel listener set on the dialog before dismissing it.
		dialog.cancel();
	}
}
