/*
 * Runs after the third dot has faded in and starts the endless float of the thought bubble, in
 * which the dots container and the avatar each move down and back on a repeating, reversing
 * translate.
 */
package com.cybevia.amain;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cybevia.R;

final class PenseeAnimationListener implements Animation.AnimationListener {
	final DotsFadeListener owner;

	PenseeAnimationListener(DotsFadeListener f) {
		owner = f;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		final RelativeLayout dotsLayout = (RelativeLayout) owner.owner.view
				.findViewById(R.id.include_pensee_containertube_dots);
		// The dots container moves from 0 to 8 dp down and back, 1800 ms per leg, forever.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				owner.owner.activity.prefsManager.dpToPx(8));
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(1800);
		anim.setFillAfter(false);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		dotsLayout.startAnimation(anim);
		// The avatar moves between 97 and 107 dp, starting where SlideUpRunnable leaves it, with
		// 1600 ms legs and a 200 ms start offset, so it stays out of step with the dots.
		TranslateAnimation avAnim = new TranslateAnimation(0, 0, owner.owner.activity.prefsManager.dpToPx(97),
				owner.owner.activity.prefsManager.dpToPx(107));
		avAnim.setInterpolator(new DecelerateInterpolator());
		avAnim.setDuration(1600);
		avAnim.setStartOffset(200);
		avAnim.setFillAfter(false);
		avAnim.setRepeatMode(Animation.REVERSE);
		avAnim.setRepeatCount(Animation.INFINITE);
		owner.owner.avatar.startAnimation(avAnim);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
