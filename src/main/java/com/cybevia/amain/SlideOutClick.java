/*
 * On click, starts the shared animation on batch1Layout and attaches a SlideOutAnimationListener
 * that swaps the batch layouts when the animation ends.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutClick implements View.OnClickListener
{
	final MainActivity activity;
	private final Animation animation;
	SlideOutClick(MainActivity activity, Animation animation)
	{
		this.activity = activity;
		this.animation = animation;
	}

	public final void onClick(View view)
	{
		this.activity.batch1Layout.startAnimation(this.animation);
		// The end callback arrives on a later frame, so setting the listener right after
		// startAnimation still catches it; each click replaces the previous listener.
		this.animation.setAnimationListener(new SlideOutAnimationListener(this));
	}
}
