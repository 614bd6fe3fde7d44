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

	public final void a()
	{
		LatLng localLatLng1 = new LatLng(parent.activity.currentLocation.getLatitude(), this.parent.activity.currentLocation.getLongitude());
		Point localPoint1 = parent.activity.googleMap.e().a(localLatLng1);
		// Shift the screen position 150px right and 110px up from the current location
		int j = localPoint1.x + 150;
		localPoint1.x = j;
		int m = localPoint1.y + -110;
		localPoint1.y = m;
		LatLng localLatLng2 = parent.activity.googleMap.e().a(localPoint1);
		String str1 = "w2";
		String str2 = "fromLisaM1";
		String str3 = parent.activity.myId;
		String str4 = "0";
		String str5 = "0";
		double d1 = localLatLng2.b;
		String str6 = String.valueOf(d1);
		double d2 = localLatLng2.c_3;
		String str7 = String.valueOf(d2);
		parent.activity.dbManager.insertWelcome(str1, str2, str3, str4, str5, str6, str7);
		parent.activity.refreshMessages();
	}

	public final void b()
	{
		parent.activity.refreshMessages();
	}
}
