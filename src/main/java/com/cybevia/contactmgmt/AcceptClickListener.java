package com.cybevia.contactmgmt;

import android.view.View;
import android.widget.Toast;

import com.cybevia.R;

/**
 * Accepts a request only while the stored friend count is below the limit.
 */
final class AcceptClickListener implements View.OnClickListener {

	final FriendRequestAdapter adapter;	
	private final int contactCount;
	private final String requestId;
	
	AcceptClickListener(FriendRequestAdapter adapter, int contactCount, String requestID) {
		this.adapter = adapter;
		this.contactCount = contactCount;
		this.requestId = requestID;
	}

	@Override
	public final void onClick(View v) {
		// The count captured at bind time must be 11 or fewer; at 12 or more a toast is shown and
		// no request is sent.
		if (contactCount<12){
			new FriendRequestResponseTask(adapter).execute(new String[]{"accept", requestId});
		}				
		else{					
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.atteint_maxcontacts), Toast.LENGTH_LONG).show();						
		}
		
	}

}
