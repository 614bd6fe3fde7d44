/*
 * Accept button of the GPS dialog. It logs an analytics click event, opens the system location
 * source settings for a result, and dismisses the dialog.
 */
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
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory("AlertDialog").setAction("Click").setLabel("bt_MA-CheckGPS_ActiverGPS");
		this.activity.analyticsTracker.send(eventBuilder.build());
		// The activity receives request code 0 in onActivityResult when the user returns from the
		// settings screen.
		this.activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
		this.dialog.dismiss();
	}
}
