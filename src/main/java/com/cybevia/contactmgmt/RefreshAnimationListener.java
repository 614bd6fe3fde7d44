/*
 * Starts a friend-request fetch when the refresh icon's animation begins, provided the device is
 * online; otherwise it shows a short no-internet toast. The end and repeat callbacks do nothing.
 */
package com.cybevia.contactmgmt;

import android.view.animation.Animation;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;

final class RefreshAnimationListener implements Animation.AnimationListener {

	final FriendRequestsFragment fragment;
	
	
	RefreshAnimationListener(FriendRequestsFragment fragment) {
		this.fragment = fragment;
	}
		
	@Override
	public final void onAnimationEnd(Animation animation) {		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
		// Connectivity is checked at each start, so a refresh while offline shows the toast
		// instead of sending a request.
		NetworkChecker checkInternet = new NetworkChecker(fragment.context);
		
		if (checkInternet.isOnline() == true){
			
			try {
				// Any startup error is caught and dropped.
				new FetchInvitesTask(fragment).execute(new String[0]);
			} catch (Exception e) {
			}			
		}
		else{							
			Toast.makeText(fragment.context, fragment.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
		}
	
	}
	

}
