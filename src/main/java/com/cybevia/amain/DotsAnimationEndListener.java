package com.cybevia.amain;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cybevia.R;

/**
 * Received-pensee twin of DotsFadeListener and PenseeAnimationListener: after the 35 dots fade, the
 * three thinking dots fade in one after another; after the last one, the dots and the avatar float.
 */
final class DotsAnimationEndListener implements Animation.AnimationListener {
	final ReadMessageFragment owner;
	private boolean dotsShown = false;

	DotsAnimationEndListener(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!dotsShown) {
			dotsShown = true;
			LinearLayout dotsLayout = (LinearLayout) owner.rootView.findViewById(R.id.include_ll3dots);
			dotsLayout.setVisibility(View.VISIBLE);
			for (int dotNum = 0; dotNum < 3; dotNum++) {
				int resID = owner.getResources().getIdentifier("include_b" + (dotNum + 1), "id", "com.cybevia");
				AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
				fadeInAnimation.setDuration(500);
				fadeInAnimation.setFillAfter(false);
				fadeInAnimation.setStartOffset((dotNum + 1) * 300);
				owner.rootView.findViewById(resID).startAnimation(fadeInAnimation);
				if (dotNum == 2) {
					fadeInAnimation.setAnimationListener(this);
				}
			}
		} else {
			RelativeLayout tube = (RelativeLayout) owner.rootView.findViewById(R.id.include_pensee_containertube_dots);
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, owner.activity.prefsManager.dpToPx(8));
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(1800);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			tube.startAnimation(anim);
			TranslateAnimation avAnim = new TranslateAnimation(0, 0, owner.activity.prefsManager.dpToPx(97),
					owner.activity.prefsManager.dpToPx(107));
			avAnim.setInterpolator(new DecelerateInterpolator());
			avAnim.setDuration(1600);
			avAnim.setStartOffset(200);
			avAnim.setRepeatMode(Animation.REVERSE);
			avAnim.setRepeatCount(Animation.INFINITE);
			owner.senderAvatar.startAnimation(avAnim);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
