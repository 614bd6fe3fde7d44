/*
 * Runs after showSecondStep's camera animation to the user's last location ends. It places the
 * unread welcome marker 60 screen pixels above that spot, stores that position and marker on Tuto,
 * and records the welcome message with those coordinates.
 */
package com.cybevia.intro;

import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cybevia.R;

final class WelcomeMapCallback implements GoogleMap.CancelableCallback {
    final Tuto tuto;

    WelcomeMapCallback(Tuto tuto) {
        this.tuto = tuto;
    }

    @Override
	public final void onFinish() {
		LatLng currentPos, offsetPos;
		
		currentPos = new LatLng(tuto.lastLocation.getLatitude(),tuto.lastLocation.getLongitude());	
		
		Point offsetPoint = tuto.map.getProjection().toScreenLocation(currentPos);
		// Screen y grows downward, so subtracting 60 moves the point up; converting it back
		// through the projection turns the pixel offset into a LatLng for the current zoom.
		offsetPoint.set(offsetPoint.x, offsetPoint.y - 60);
		offsetPos = tuto.map.getProjection().fromScreenLocation(offsetPoint);					  
		
		tuto.mapPosition = offsetPos;
		
		tuto.welcomeMarker = tuto.map.addMarker(new MarkerOptions().position(tuto.mapPosition).title(tuto.getString(R.string.mkr_title_welcome)).c().icon(BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedunread)));

		tuto.userData.insertWelcome("w1", "fromLisaM0","","0","0",String.valueOf(tuto.mapPosition.latitude),String.valueOf(tuto.mapPosition.longitude));
	}

	/**
	 * A cancelled animation adds no marker and stores nothing.
	 */
	@Override
	public final void onCancel() {

	}
}
