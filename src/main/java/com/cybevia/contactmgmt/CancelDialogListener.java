/*
 * Closes the refuse-confirmation dialog without sending anything; the dialog is the one stored on
 * the adapter that the RefuseClickListener holds.
 */
package com.cybevia.contactmgmt;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener{
	
	final RefuseClickListener refuseListener;
	
	CancelDialogListener(RefuseClickListener refuseListener){
		this.refuseListener = refuseListener;
	}

	@Override
	public final void onClick(View v) {
		refuseListener.adapter.alertDialog.cancel();		
	}

}
