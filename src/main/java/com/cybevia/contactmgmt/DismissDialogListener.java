/*
 * Click listener that cancels the dialog it was built with; cancel runs the dialog's cancel
 * listener, if one is set, before dismissing it.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.view.View;

/**
 * Listener that cancels the dialog
 * 
 */
 final class DismissDialogListener  implements View.OnClickListener {
	private final Dialog dialog;
	final ContactListFragment fragment;
	
	DismissDialogListener(final ContactListFragment fragment,final Dialog dialog) {
		this.fragment = fragment;
		this.dialog=dialog;
	}

	@Override
	public final void onClick( final View view) {
		dialog.cancel();
	}
}
