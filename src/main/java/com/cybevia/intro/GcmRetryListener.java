/*
 * Dialog click handler that starts a new GcmRegisterTask for the same Registerp1 activity and then
 * dismisses the dialog; a new task is needed because each AsyncTask instance runs only once.
 */
package com.cybevia.intro;

import android.content.DialogInterface;

final class GcmRetryListener implements DialogInterface.OnClickListener {
	
	final Registerp1 registerActivity; 
	
	GcmRetryListener(Registerp1 registerActivity) {
		this.registerActivity = registerActivity; 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int button) {
		new GcmRegisterTask(this.registerActivity).execute();
		dialog.dismiss();
	}
}
