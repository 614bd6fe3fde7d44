package com.cybevia.amain;

import android.view.animation.Animation;

final class RefreshAnimationListener implements Animation.AnimationListener
{
	final MainActivity activity;
	RefreshAnimationListener(MainActivity paramMainActivity)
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
