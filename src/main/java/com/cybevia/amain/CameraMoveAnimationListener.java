package com.cybevia.amain;

import android.view.animation.Animation;

import com.google.android.gms.maps.CameraUpdate;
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
		boolean bool = activity.checkGpsEnabled();
		if (bool)
		{
			CameraPosition localCameraPosition = new CameraPosition.Builder().target(new LatLng(this.activity.latitude, this.activity.longitude)).a(17.0F).b(70.0F).build();
			CameraUpdate localCameraUpdate = CameraUpdateFactory.newCameraPosition(localCameraPosition);
			this.activity.googleMap.b(localCameraUpdate);
		}
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
