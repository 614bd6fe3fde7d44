package com.cybevia.amain;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.cybevia.R;

final class SendMessageOpenClick implements View.OnClickListener
{
	final MainActivity activity;
private final LatLng latLng;
SendMessageOpenClick(MainActivity paramMainActivity, LatLng paramLatLng)
	{
		this.activity = paramMainActivity;
		this.latLng = paramLatLng;
	}

	public final void onClick(View paramView)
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
