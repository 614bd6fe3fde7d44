package com.cybevia.amain;

import android.view.View;

final class ReceivedCloseClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;

	ReceivedCloseClickListener(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		// Tapping the close text closes the "FGTM" fragment.
		owner.closeMessage();
	}
}
