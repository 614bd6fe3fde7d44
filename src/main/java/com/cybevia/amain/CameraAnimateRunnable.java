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
		CameraUpdate localCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(activity.currentLocation.getLatitude(), this.activity.currentLocation.getLongitude()), 16.0F);
		CameraAnimateCallback localCameraAnimateCallback = new CameraAnimateCallback(this);
		activity.googleMap.a(localCameraUpdate, 2000, localCameraAnimateCallback);
	}
}
