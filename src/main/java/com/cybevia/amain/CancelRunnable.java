package com.cybevia.amain;

final class CancelRunnable implements Runnable
{
	final MainActivity activity;
private final com.google.android.gms.maps.model.d marker;
	CancelRunnable(MainActivity paramMainActivity, com.google.android.gms.maps.model.d paramd)
	{
		this.activity = paramMainActivity;
		this.marker = paramd;
	}

	public final void run()
	{
		this.marker.a();
	}
}
