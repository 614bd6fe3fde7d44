/*
 * Completes the zoom started by CameraAnimateRunnable. When the camera has reached the current
 * location, it writes a welcome entry to the local database at a point offset on screen from that
 * location, then refreshes the messages. A cancelled animation only refreshes.
 */
package com.cybevia.amain;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class CameraAnimateCallback implements GoogleMap.CancelableCallback
{
	final CameraAnimateRunnable parent;
	CameraAnimateCallback(CameraAnimateRunnable parent)
	{
		this.parent = parent;
	}

	public final void onFinish()
	{
		LatLng here = new LatLng(parent.activity.currentLocation.getLatitude(), this.parent.activity.currentLocation.getLongitude());
		// The projection is read after the animation, so the pixel offset applies at the final
		// zoom of 16.
		Point point = parent.activity.googleMap.getProjection().toScreenLocation(here);
		// Shift the screen position 150px right and 110px up from the current location
		point.x = point.x + 150;
		// Screen y grows downward, so adding -110 moves the point up.
		point.y = point.y + -110;
		// Converting back turns the fixed pixel offset into a map coordinate, so the distance on
		// the ground depends on the zoom.
		LatLng welcomeLatLng = parent.activity.googleMap.getProjection().fromScreenLocation(point);
		parent.activity.dbManager.insertWelcome("w2", "fromLisaM1", parent.activity.myId, "0", "0", String.valueOf(welcomeLatLng.latitude), String.valueOf(welcomeLatLng.longitude));
		parent.activity.refreshMessages();
	}

	public final void onCancel()
	{
		parent.activity.refreshMessages();
	}
}
