package com.cybevia.amain;

import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener
{
	final MainActivity activity;
	StartAnimationListener(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	public final void onAnimationEnd(Animation paramAnimation)
	{
	}

	public final void onAnimationRepeat(Animation paramAnimation)
	{
	}

	public final void onAnimationStart(Animation paramAnimation)
	{
		this.activity.refreshFromServer();
	}
}
