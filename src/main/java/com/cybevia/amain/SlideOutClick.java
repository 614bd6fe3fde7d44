package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutClick implements View.OnClickListener
{
	final MainActivity activity;
	private final Animation animation;
	SlideOutClick(MainActivity paramMainActivity, Animation paramAnimation)
	{
		this.activity = paramMainActivity;
		this.animation = paramAnimation;
	}

	public final void onClick(View paramView)
	{
		View localLinearLayout = this.activity.batch1Layout;
		Animation localAnimation = this.animation;
		localLinearLayout.startAnimation(localAnimation);
		Animation localAnimation1 = this.animation;
		SlideOutAnimationListener localSlideOutAnimationListener = new SlideOutAnimationListener(this);
		localAnimation1.setAnimationListener(localSlideOutAnimationListener);
	}
}
