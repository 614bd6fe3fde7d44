/*
 * Dialog click handler that cancels the dialog and then shows a long toast with the
 * error_continuewithoutgcm text, using the Registerp1 activity's context and resources.
 */
package com.cybevia.intro;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cybevia.R;

final class GcmCancelListener implements DialogInterface.OnClickListener {
	final Registerp1 registerActivity;

	GcmCancelListener(Registerp1 registerActivity) {
		this.registerActivity = registerActivity; 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		Toast.makeText(registerActivity.context, this.registerActivity.getResources().getString(R.string.error_continuewithoutgcm),Toast.LENGTH_LONG).show();
	}
}
