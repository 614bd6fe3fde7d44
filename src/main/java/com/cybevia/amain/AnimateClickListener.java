/*
 * Click handler that starts the sent-message screen's dot fade-out through
 * SentMessageFragment.fadeOutDots for its fragment.
 */
package com.cybevia.amain;

import android.view.View;

final class AnimateClickListener implements View.OnClickListener {
	final SentMessageFragment owner;

	AnimateClickListener(SentMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		SentMessageFragment.fadeOutDots(owner);
	}
}
