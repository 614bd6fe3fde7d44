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
		FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
		transaction.a();
		transaction.add(R.id.FL_container_readmess, new SendMessageFragment(), "FGSM");
		this.activity.messageLatLng = this.latLng;
		this.activity.moveCameraTo(this.activity.messageLatLng);
		transaction.commit();
	}
}
