/*
 * Refuse button of the GPS dialog. It logs an analytics click event, cancels the dialog, and calls
 * moveCameraToLocation without GPS being turned on.
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

final class GpsRefuseClick implements View.OnClickListener
{
	final MainActivity activity;
	private final Dialog dialog;

	GpsRefuseClick(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory("AlertDialog").setAction("Click").setLabel("bt_MA-CheckGPS_RefuserGPS");
		this.activity.analyticsTracker.send(eventBuilder.build());
		// cancel, unlike dismiss, also triggers any cancel listener set on the dialog.
		this.dialog.cancel();
		this.activity.moveCameraToLocation();
	}
}
