/*
 * Slides the sent-message avatar 97 dp down over 700 ms and holds it there, the spot where
 * PenseeAnimationListener's float begins, and starts the dot fade-out at once.
 */
package com.cybevia.amain;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

final class SlideUpRunnable implements Runnable {
	final SentMessageFragment owner;

	SlideUpRunnable(SentMessageFragment f) {
		owner = f;
	}

	@Override
	public final void run() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				owner.activity.prefsManager.dpToPx(97));
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(700);
		anim.setFillAfter(true);
		owner.avatar.startAnimation(anim);
		SentMessageFragment.fadeOutDots(owner);
	}
}
