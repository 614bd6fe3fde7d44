package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;

final class SlideInClick implements View.OnClickListener
{
	final MainActivity activity;
		private final Animation animation;
	SlideInClick(MainActivity activity, Animation animation)
	{
		this.activity = activity;
		this.animation = animation;
	}

	public final void onClick(View view)
	{
		View localLinearLayout = this.activity.batch2Layout;
		Animation localAnimation = this.animation;
		localLinearLayout.startAnimation(localAnimation);
		Animation localAnimation1 = this.animation;
		SlideInAnimationListener localSlideInAnimationListener = new SlideInAnimationListener(this);
		localAnimation1.setAnimationListener(localSlideInAnimationListener);
	}
}
