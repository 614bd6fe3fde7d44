package com.cybevia.amain;

final class MainRefreshRunnable implements Runnable
{
	final MainActivity activity;
	MainRefreshRunnable(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	public final void run()
	{
		this.activity.checkGpsEnabled();
	}
}
