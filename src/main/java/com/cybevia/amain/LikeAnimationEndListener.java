/*
 * When the like animation ends, the like image of the fragment behind MessageLikeClickListener
 * switches to the filled pink heart drawable; start and repeat do nothing.
 */
package com.cybevia.amain;

import android.view.animation.Animation;

import com.cybevia.R;

final class LikeAnimationEndListener implements Animation.AnimationListener {
	final MessageLikeClickListener owner;

	LikeAnimationEndListener(MessageLikeClickListener f) {
		owner = f;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.owner.likeImage.setBackgroundResource(R.drawable.ic_pinkheart_fill);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
