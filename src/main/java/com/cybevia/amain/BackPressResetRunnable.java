package com.cybevia.amain;

final class BackPressResetRunnable implements Runnable
{
	final MainActivity activity;
	BackPressResetRunnable(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	public final void run()
	{
		this.activity.resetBackPressed();
	}
}
