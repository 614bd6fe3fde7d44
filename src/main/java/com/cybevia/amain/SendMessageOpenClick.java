package com.cybevia.amain;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.cybevia.R;

final class SendMessageOpenClick implements View.OnClickListener
{
	final MainActivity activity;
private final LatLng latLng;
SendMessageOpenClick(MainActivity activity, LatLng latLng)
	{
		this.activity = activity;
		this.latLng = latLng;
	}

	public final void onClick(View view)
	{
		FragmentTransaction localFragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
		localFragmentTransaction.a();
		SendMessageFragment localSendMessageFragment = new SendMessageFragment();
		localFragmentTransaction.add(R.id.FL_container_readmess, localSendMessageFragment, "FGSM");
		this.activity.messageLatLng = this.latLng;
		MainActivity localMainActivity = this.activity;
		LatLng localLatLng = this.activity.messageLatLng;
		localMainActivity.moveCameraTo(localLatLng);
		localFragmentTransaction.commit();
	}
}
