/*
 * When run, removes the marker passed at construction from the map, so it can be posted to a
 * handler to drop a marker later.
 */
package com.cybevia.amain;

final class CancelRunnable implements Runnable
{
	final MainActivity activity;
private final com.google.android.gms.maps.model.Marker marker;
	CancelRunnable(MainActivity activity, com.google.android.gms.maps.model.Marker marker)
	{
		this.activity = activity;
		this.marker = marker;
	}

	public final void run()
	{
		this.marker.remove();
	}
}
