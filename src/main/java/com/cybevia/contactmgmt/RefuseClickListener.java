/*
 * Asks for confirmation before a friend request is refused. It builds a dialog, stores it on the
 * adapter, and wires its two buttons: one to ConfirmRefuseListener with this row's request id, the
 * other to CancelDialogListener.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cybevia.R;

final class RefuseClickListener implements View.OnClickListener {

	final FriendRequestAdapter adapter;
	private final String requestId;

	RefuseClickListener(FriendRequestAdapter adapter, String requestId) {
		this.adapter = adapter;
		this.requestId = requestId;
	}

	@Override
	public final void onClick(View v) {
	
		// Each tap replaces adapter.alertDialog, and both the cancel listener and
		// FriendRequestResponseTask close the dialog through that field, so they act on the most
		// recent one.
		adapter.alertDialog = new Dialog(adapter.context);
		adapter.alertDialog.setContentView(R.layout.customalert_register);
		adapter.alertDialog.setTitle(adapter.context.getResources().getString(R.string.demande_ajout));
		TextView tv = (TextView) adapter.alertDialog.findViewById(R.id.tv_alertdialog_consigne);
		tv.setText(adapter.context.getResources().getString(R.string.confirm_refuse));
		TextView bt1 = (TextView) adapter.alertDialog.findViewById(R.id.dialogButtonOK1);
		bt1.setOnClickListener(new ConfirmRefuseListener(this, requestId));	
		TextView bt2 = (TextView) adapter.alertDialog.findViewById(R.id.dialogButtonOK2);
		bt2.setOnClickListener(new CancelDialogListener(this));	
		adapter.alertDialog.show();
	}

}
