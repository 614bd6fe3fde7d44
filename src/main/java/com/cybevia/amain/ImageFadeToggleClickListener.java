package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cybevia.R;

final class ImageFadeToggleClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;
	private final TextView view;

	ImageFadeToggleClickListener(ReadMessageFragment f, TextView view) {
		owner = f;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// captionFaded being true means the text is currently faded out. Each click runs the
		// opposite fade and flips the flag.
		if (!owner.captionFaded) {
			final Animation anim = AnimationUtils.loadAnimation(
					owner.activity.appContext, R.anim.fade_out_img);
			// fillAfter holds the final alpha, so the text stays in its faded or shown state.
			anim.setFillAfter(true);
			view.startAnimation(anim);
			owner.captionFaded = true;
		} else {
			final Animation anim = AnimationUtils.loadAnimation(
					owner.activity.appContext, R.anim.fade_in_img);
			anim.setFillAfter(true);
			view.startAnimation(anim);
			owner.captionFaded = false;
		}
	}
}
