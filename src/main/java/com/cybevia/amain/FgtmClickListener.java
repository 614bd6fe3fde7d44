package com.cybevia.amain;

import android.view.View;

final class FgtmClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;

	FgtmClickListener(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		// Tapping the close text switches the activity to the "FGTM" fragment.
		owner.trackFgtm();
	}
}
