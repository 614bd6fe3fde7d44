package com.cybevia.amain;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

final class GpsEnableClick implements View.OnClickListener
{
	final MainActivity activity;
private final Dialog dialog;
GpsEnableClick(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		MainActivity localMainActivity = this.activity;
		HitBuilders.EventBuilder localEventBuilder = new HitBuilders.EventBuilder().setCategory("AlertDialog").setAction("Click").setLabel("bt_MA-CheckGPS_ActiverGPS");
		localMainActivity.analyticsTracker.send(localEventBuilder.build());
		Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		this.activity.startActivityForResult(localIntent, 0);
		this.dialog.dismiss();
	}
}
