package com.cybevia.amain;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.cybevia.R;

final class MessageCameraCallback implements GoogleMap.CancelableCallback
{
	final MainActivity activity;

	MessageCameraCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void a()
	{
		float i = this.activity.prefsManager.dpToPx(115);
		float j = this.activity.prefsManager.dpToPx(180);
		CameraUpdate localCameraUpdate = CameraUpdateFactory.scrollBy(i, j);
		this.activity.googleMap.b(localCameraUpdate);
		int k = R.id.FL_container_readmess;
		((FrameLayout)this.activity.findViewById(k)).setVisibility(View.VISIBLE);
		this.activity.barreOptions.setVisibility(View.GONE);
		this.activity.penseeButton.setVisibility(View.GONE);
		this.activity.cameraFollowsMe = false;
		this.activity.googleMap.d().a(false);
	}

	public final void b()
	{
	}
}
