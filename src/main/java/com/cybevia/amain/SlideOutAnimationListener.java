package com.cybevia.amain;

import android.view.animation.Animation;

final class SlideOutAnimationListener
		implements Animation.AnimationListener
{
	final SlideOutClick parent;

	SlideOutAnimationListener(SlideOutClick paramSlideOutClick)
	{
		this.parent = paramSlideOutClick;
	}

	public final void onAnimationEnd(Animation paramAnimation)
	{
		this.parent.activity.batch1Layout.setVisibility(8);
		this.parent.activity.switchToBatch2Layout.setVisibility(8);
		this.parent.activity.switchToBatch1Layout.setVisibility(0);
		this.parent.activity.batch2Layout.setVisibility(0);
	}

	public final void onAnimationRepeat(Animation paramAnimation)
	{
	}

	public final void onAnimationStart(Animation paramAnimation)
	{
	}
}
