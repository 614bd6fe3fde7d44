/*
 * Tapping the refresh icon starts its animation, and the animation's start listener then fetches
 * the friend requests.
 */
package com.cybevia.contactmgmt;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final FriendRequestsFragment fragment;
	
	RefreshClickListener(FriendRequestsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startRefreshAnimation();
	}

}
