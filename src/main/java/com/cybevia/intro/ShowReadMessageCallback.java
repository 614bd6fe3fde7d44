/*
 * Runs when Tuto's zoom onto the welcome marker ends. It hides the tutorial text and the finish
 * button, scrolls the camera by 100 dp and 180 dp converted to pixels, and shows the container
 * that holds the welcome message fragment.
 */
package com.cybevia.intro;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.cybevia.R;

final class ShowReadMessageCallback implements GoogleMap.CancelableCallback
{
    final Tuto tuto;

    ShowReadMessageCallback(Tuto tuto) {
        this.tuto = tuto;
    }

    @Override
	public final void onFinish() 
	{
		this.tuto.container.setVisibility(View.GONE);
		this.tuto.finishButton.setVisibility(View.GONE);
		
		CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(this.tuto.prefs.dpToPx(100),this.tuto.prefs.dpToPx(180));
		this.tuto.map.animateCamera(cameraUpdate);
		
		FrameLayout messageContainer = (FrameLayout)this.tuto.findViewById(R.id.Tuto_FL_container_readmess);
		messageContainer.setVisibility(View.VISIBLE);
		
	 	this.tuto.map.getUiSettings().a(false);
	}

	/**
	 * A cancelled animation does nothing, so the message container stays hidden.
	 */
	@Override
	public final void onCancel() {
		 
	}
}
