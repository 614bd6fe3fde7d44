package com.cybevia.amain;

import android.view.View;

final class DotsAnimateClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;

	DotsAnimateClickListener(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		// Every click restarts the 35-dot fade-out from the first dot.
		ReadMessageFragment.fadeOutDots(owner);
	}
}
