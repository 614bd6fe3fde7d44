/*
 * Confirms a refusal by starting FriendRequestResponseTask with the "refuse" choice and the
 * request id of the row whose refuse icon opened the dialog.
 */
package com.cybevia.contactmgmt;

import android.view.View;

final class ConfirmRefuseListener implements View.OnClickListener {
	
	final RefuseClickListener refuseListener;
	private final String requestId;
	
	ConfirmRefuseListener(RefuseClickListener refuseListener, String requestId){
		this.refuseListener=refuseListener;
		this.requestId=requestId;
	}

	@Override
	public final void onClick(View v) {
		new FriendRequestResponseTask(refuseListener.adapter).execute(new String[]{"refuse", requestId});
		
	}

}
