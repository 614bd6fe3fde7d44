/*
 * Handles the second button of the many-numbers dialog from ContactItemClickListener. It dismisses
 * that dialog, then opens SendSMSActivity with the contact's name and secondNumber.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Sends the second of several numbers, stored in secondNumber.
 */
final class SecondNumberClickListener implements View.OnClickListener{
	
	final ContactItemClickListener itemListener;
	private final Dialog dialog;
	
	SecondNumberClickListener(ContactItemClickListener itemListener, Dialog dialog){
		this.itemListener = itemListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(itemListener.activity, SendSMSActivity.class);
		intent.putExtra("destinatairename", itemListener.activity.contactName);
		// The number comes from splitting on newlines, so unlike the single-number path it has no
		// trailing newline.
		intent.putExtra("destinatairenum", itemListener.activity.secondNumber);
		itemListener.activity.startActivity(intent);
		
	}

}
