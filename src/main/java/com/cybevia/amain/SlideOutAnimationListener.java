/*
 * When the animation started by SlideOutClick ends, this listener hides batch1Layout and
 * switchToBatch2Layout and shows switchToBatch1Layout and batch2Layout. It is the mirror of
 * SlideInAnimationListener.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutAnimationListener
		implements Animation.AnimationListener
{
	final SlideOutClick parent;

	SlideOutAnimationListener(SlideOutClick parent)
	{
		this.parent = parent;
	}

	/**
	 * The swap waits for the animation to end, so batch1Layout stays visible while it animates.
	 */
	public final void onAnimationEnd(Animation animation)
	{
		this.parent.activity.batch1Layout.setVisibility(View.GONE);
		this.parent.activity.switchToBatch2Layout.setVisibility(View.GONE);
		this.parent.activity.switchToBatch1Layout.setVisibility(View.VISIBLE);
		this.parent.activity.batch2Layout.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
