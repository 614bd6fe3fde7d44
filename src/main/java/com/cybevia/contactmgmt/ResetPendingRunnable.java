package com.cybevia.contactmgmt;

/**
 * Runs the pending refresh and clears the flag so it runs only once.
 */
final class ResetPendingRunnable implements Runnable {

	final FriendRequestsFragment fragment;
	
	ResetPendingRunnable(FriendRequestsFragment fragment){
		this.fragment = fragment;		
	}

	@Override
	public final void run() {
		fragment.startRefreshAnimation();
		// The flag is reset after the refresh starts, so a reopened view does not repeat it.
		FriendRequestsFragment.savePreference("todo_PageDroiteFG", "nothingtodo", fragment.context.getApplicationContext());					
	}

}
