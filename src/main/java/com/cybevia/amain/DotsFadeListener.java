/*
 * When an earlier animation on the sent-message screen ends, the three-dot layout is shown and its
 * dots fade in one by one. The last dot's fade hands off to PenseeAnimationListener, which starts
 * the looping float.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.cybevia.R;

final class DotsFadeListener implements Animation.AnimationListener {
	final SentMessageFragment owner;

	DotsFadeListener(SentMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Show the three dots, fading them in one after another
		LinearLayout dotsLayout = (LinearLayout) owner.view
				.findViewById(R.id.include_ll3dots);
		dotsLayout.setVisibility(View.VISIBLE);
		View dots[] = new View[3];
		int dotNum = 0;
		// delay grows before it is used, so the dots start at 300, 600 and 900 ms, each fading in
		// over 500 ms.
		int delay = 0;
		while (dotNum < 3) {
			String dotName = "include_b" + (dotNum + 1);
			// The ids include_b1 to include_b3 are looked up by name in the com.cybevia package;
			// each must exist, as the view is used without a null check.
			int resID = owner.getResources().getIdentifier(dotName, "id",
					"com.cybevia");
			dots[dotNum] = owner.view.findViewById(resID);
			delay += 300;
			AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
			fadeInAnimation.setDuration(500);
			fadeInAnimation.setFillAfter(false);
			fadeInAnimation.setStartOffset(delay);
			dots[dotNum].startAnimation(fadeInAnimation);
			if (dotNum == 2) {
				fadeInAnimation
						.setAnimationListener(new PenseeAnimationListener(this));
			}
			dotNum++;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
