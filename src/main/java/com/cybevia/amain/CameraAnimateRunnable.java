/*
 * Animates the map camera over 2000 ms to the activity's current location at zoom 16, and hands
 * completion or cancellation to CameraAnimateCallback.
 */
package com.cybevia.amain;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

final class CameraAnimateRunnable implements Runnable
{
	final MainActivity activity;
	CameraAnimateRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		// currentLocation must be non-null here; the callback reads it again once the animation
		// ends.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(activity.currentLocation.getLatitude(), this.activity.currentLocation.getLongitude()), 16.0F);
		activity.googleMap.animateCamera(cameraUpdate, 2000, new CameraAnimateCallback(this));
	}
}
