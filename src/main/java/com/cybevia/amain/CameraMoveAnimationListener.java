/*
 * Listens to a view animation. When it ends, the listener flies the map camera to the activity's
 * stored latitude and longitude at zoom 17 and tilt 70, but only if checkGpsEnabled returns true.
 * The start and repeat callbacks are empty.
 */
package com.cybevia.amain;

import android.view.animation.Animation;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class CameraMoveAnimationListener implements Animation.AnimationListener
{
	final MainActivity activity;

	CameraMoveAnimationListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// When the check returns false, the camera is left where it is.
		if (activity.checkGpsEnabled())
		{
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(this.activity.latitude, this.activity.longitude)).zoom(17.0F).tilt(70.0F).build();
			this.activity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
