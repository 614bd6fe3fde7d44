package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cybevia.R;

final class MessageLikeClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;

	MessageLikeClickListener(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		// The like is sent only while likeState is 0, then the state flips to 1. Later clicks only
		// replay the heart animation.
		if (owner.likeState == 0) {
			new LikeTask(owner).execute();
			owner.likeState = 1;
		}
		final Animation heartAnimation = AnimationUtils.loadAnimation(
				owner.activity.appContext, R.anim.rotate_fadeout);
		owner.likeImage.startAnimation(heartAnimation);
		heartAnimation
				.setAnimationListener(new LikeAnimationEndListener(this));
	}
}
