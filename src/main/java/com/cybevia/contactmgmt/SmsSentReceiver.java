/*
 * Receives the SMS_SENT result for an invitation. On success it toasts a confirmation with the
 * contact's name and starts AddContactTask, leaving the progress dialog showing. On each of the
 * listed failure codes it dismisses the dialog and toasts a short reason.
 */
package com.cybevia.contactmgmt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.cybevia.R;

final class SmsSentReceiver extends BroadcastReceiver{
	final SendSMSActivity activity;

	SmsSentReceiver(final SendSMSActivity activity) {
									  this.activity = activity;
								  }

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Unregistering on any result other than OK lets the next tap register the receiver again;
		// after a success the receiver stays registered.
		if (getResultCode() != Activity.RESULT_OK) activity.unregisterReceiver(this);
		switch (getResultCode())
		{
		case Activity.RESULT_OK:
			Toast.makeText(activity.context,activity.getString(R.string.sms_confirmationsent) + activity.destinationName, Toast.LENGTH_LONG).show();
			// ajout du nouveau contact
			new AddContactTask(activity).execute(new String[0]); 
		break; //Successfully sent!
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE: 
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context, "Generic failure", Toast.LENGTH_SHORT).show();
		break;
		case SmsManager.RESULT_ERROR_NO_SERVICE: 
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context, "No service", Toast.LENGTH_SHORT).show();
		break;
		case SmsManager.RESULT_ERROR_NULL_PDU: 
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context, "Null PDU", Toast.LENGTH_SHORT).show();
		break;
		case SmsManager.RESULT_ERROR_RADIO_OFF: 
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context, "Radio off", Toast.LENGTH_SHORT).show();
		break;
		}
	}
	
	

	}
