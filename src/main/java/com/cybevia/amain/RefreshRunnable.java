package com.cybevia.amain;

final class RefreshRunnable implements Runnable
{
	final MainActivity activity;
	RefreshRunnable(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	public final void run()
	{
		this.activity.refreshAfterDelay();
	}
}
