package com.cybevia.amain;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Received-pensee twin of SlideUpRunnable: slides the avatar down 97dp, then fades the dots out.
 */
final class ReceivedThoughtRunnable implements Runnable {
	final ReadMessageFragment owner;

	ReceivedThoughtRunnable(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void run() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				owner.activity.prefsManager.dpToPx(97));
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(700);
		anim.setFillAfter(true);
		owner.senderAvatar.startAnimation(anim);
		ReadMessageFragment.fadeOutDots(owner);
	}
}
