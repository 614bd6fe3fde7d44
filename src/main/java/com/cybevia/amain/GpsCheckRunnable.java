package com.cybevia.amain;

final class GpsCheckRunnable implements Runnable
{
	final MainActivity activity;
	GpsCheckRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		this.activity.checkGpsEnabled();
	}
}
