package com.cybevia.amain;

final class GpsCheckRunnable implements Runnable
{
	final MainActivity activity;
	GpsCheckRunnable(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	public final void run()
	{
		this.activity.checkGpsEnabled();
	}
}
