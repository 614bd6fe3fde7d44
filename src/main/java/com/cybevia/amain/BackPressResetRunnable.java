package com.cybevia.amain;

final class BackPressResetRunnable implements Runnable
{
	final MainActivity activity;
	BackPressResetRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		this.activity.resetBackPressed();
	}
}
