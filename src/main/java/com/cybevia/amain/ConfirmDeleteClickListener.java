/*
 * Confirm button of the sent-message delete dialog: it dismisses the dialog, then starts a
 * DeleteMessageTask with the user id first and the message id second.
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {
	final SentMessageFragment owner;
	private final Dialog dialog;

	ConfirmDeleteClickListener(SentMessageFragment f, Dialog dialog) {
		owner = f;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		final DeleteMessageTask deleteTask = new DeleteMessageTask(owner);
		deleteTask.execute(owner.activity.myId, owner.messageId);
	}
}
