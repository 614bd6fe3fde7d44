package com.cybevia.amain;

import android.view.animation.Animation;

final class RefreshAnimationListener implements Animation.AnimationListener
{
	final MainActivity activity;
	RefreshAnimationListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation)
	{
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
		this.activity.refreshFromServer();
	}
}
