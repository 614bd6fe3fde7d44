package com.cybevia.amain;

import android.view.View;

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

	public final void onFinish()
	{
		float scrollX = this.activity.prefsManager.dpToPx(115);
		float scrollY = this.activity.prefsManager.dpToPx(180);
		this.activity.googleMap.animateCamera(CameraUpdateFactory.scrollBy(scrollX, scrollY));
		this.activity.findViewById(R.id.FL_container_readmess).setVisibility(View.VISIBLE);
		this.activity.barreOptions.setVisibility(View.GONE);
		this.activity.penseeButton.setVisibility(View.GONE);
		this.activity.cameraFollowsMe = false;
		this.activity.googleMap.getUiSettings().a(false);
	}

	public final void onCancel()
	{
	}
}
