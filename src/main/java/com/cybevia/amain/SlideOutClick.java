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
		View localLinearLayout = this.activity.batch1Layout;
		Animation localAnimation = this.animation;
		localLinearLayout.startAnimation(localAnimation);
		Animation localAnimation1 = this.animation;
		SlideOutAnimationListener localSlideOutAnimationListener = new SlideOutAnimationListener(this);
		localAnimation1.setAnimationListener(localSlideOutAnimationListener);
	}
}
