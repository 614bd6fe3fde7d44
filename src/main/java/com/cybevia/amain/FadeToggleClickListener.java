package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cybevia.R;

/**
 * Toggles the message text between faded out and faded in. captionFaded being true means the text
 * is currently faded out.
 */
final class FadeToggleClickListener implements View.OnClickListener {
	final SentMessageFragment owner;
	private final TextView fadeTarget;

	FadeToggleClickListener(SentMessageFragment f, TextView target) {
		owner = f;
		fadeTarget = target;
	}

	@Override
	public final void onClick(View v) {
		if (!owner.captionFaded) {
			final Animation anim = AnimationUtils.loadAnimation(
					owner.activity.appContext, R.anim.fade_out_img);
			// fillAfter holds the final alpha, so the text stays hidden or shown after the
			// animation.
			anim.setFillAfter(true);
			fadeTarget.startAnimation(anim);
			owner.captionFaded = true;
		} else {
			final Animation anim = AnimationUtils.loadAnimation(
					owner.activity.appContext, R.anim.fade_in_img);
			anim.setFillAfter(true);
			fadeTarget.startAnimation(anim);
			owner.captionFaded = false;
		}
	}
}
