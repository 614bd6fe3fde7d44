/*
 * Handles the send button: it shows a progress dialog, logs the click, and sends the invitation
 * SMS only if the friend count is below 12 and the number has at least seven characters. The send
 * result comes back as an SMS_SENT broadcast to the activity's SmsSentReceiver. If either check
 * fails, the dialog is dismissed and a toast explains why.
 */
package com.cybevia.contactmgmt;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.cybevia.R;

final class SendSmsClickListener  implements View.OnClickListener {
	final SendSMSActivity activity;

	SendSmsClickListener(final SendSMSActivity activity){
						 			this.activity=activity;
						 }

	@Override
	public final void onClick(final View view) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle("Invitation");                                 
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
		activity.tracker.send(new HitBuilders.EventBuilder().setCategory("mBouton").setAction("click").setLabel("bt_SendSMSActivity_sendSms").build());
		// Sending is allowed only while the friend count is 11 or less.
		if (activity.contactCount < 12){
			// Example: 0612 has four characters and is rejected; a null or empty number is
			// rejected before its length is read.
			if (activity.destinationNumber != null && !activity.destinationNumber.isEmpty() && activity.destinationNumber.length() >=7 ){
				final PendingIntent piSend = PendingIntent.getBroadcast(activity.context, 0, new Intent("SMS_SENT"), 0);			
				// Registered before sending, so the result cannot come first; a failed send
				// unregisters it, so a retry registers it once again.
				activity.registerReceiver(activity.smsSentReceiver, new IntentFilter("SMS_SENT"));																	
				final SmsManager sm = SmsManager.getDefault();
				// No delivery intent is passed, so only the sent result is reported.
				sm.sendTextMessage(activity.destinationNumber, null, activity.smsMessage, piSend, null);
			}
			else{
				activity.progressDialog.dismiss();
				Toast.makeText(activity.context, "The number is not valid", Toast.LENGTH_LONG).show();
			}
		}
		else{
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context,activity.getString(R.string.atteint_maxcontacts),Toast.LENGTH_LONG).show();
		}
	}
}
