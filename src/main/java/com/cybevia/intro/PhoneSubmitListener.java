/*
 * Handles the phone form's submit button. When the device is online it checks the entered number,
 * converts it with ServerClient.toE164 if a country code is known, and stores the result in
 * phoneActivity.phone. It then shows a custom dialog where the user confirms that value: the OK
 * button goes to PhoneConfirmListener, which creates the account, and the other button to
 * PhoneCancelListener. When offline, only a short no-internet toast is shown.
 */
package com.cybevia.intro;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;
import com.cybevia.utils.ServerClient;

final class PhoneSubmitListener implements View.OnClickListener {

	final Registerp2 phoneActivity;

	PhoneSubmitListener(Registerp2 phoneActivity) {
		this.phoneActivity = phoneActivity;
	}

	@Override
	public final void onClick(View v) {
		NetworkChecker networkChecker;
		networkChecker = new NetworkChecker(this.phoneActivity.context);

		if (networkChecker.isOnline()) {
			String phone = phoneActivity.phoneField.getText().toString();

			// Only input longer than seven characters passes. For example "5551234" (7 characters)
			// gets the invalid toast and an early return, while "05551234" (8 characters) goes on.
			if (phone.length() > 7) {
				if (phoneActivity.countryCode != null) {
					phoneActivity.phone = ServerClient.toE164(phone, phoneActivity.countryCode);

				} else {
					phoneActivity.phone = phone;
				}
			} else {
				Toast.makeText(phoneActivity.getBaseContext(), "Phone number is INVALID: " + phone, Toast.LENGTH_SHORT).show();
				return;
			}

			// A stored value of "error", in any letter case, is treated as invalid and gets the
			// same toast as a number that is too short.
			if (phoneActivity.phone.equalsIgnoreCase("error") || phoneActivity.phone == null) {
				Toast.makeText(phoneActivity.getBaseContext(), "Phone number is INVALID: " + phone, Toast.LENGTH_SHORT).show();
			}

			else {
				Dialog dialog = new Dialog(phoneActivity);
				dialog.setContentView(R.layout.customalert_register);
				dialog.setTitle(phoneActivity.getResources().getString(R.string.consigne_alertdialog_titrephone));

				TextView txtMsg = (TextView) dialog.findViewById(R.id.tv_alertdialog_consigne);
				txtMsg.setText(this.phoneActivity.getString(R.string.consigne_alertdialog_confirmphone));

				TextView phoneNbMsg = (TextView) dialog.findViewById(R.id.tv_register_affichephone);
				// The dialog shows the stored, possibly converted number rather than the raw
				// input, so the user confirms exactly what RegisterAccountTask will send.
				phoneNbMsg.setText(phoneActivity.phone);
				TextView confirm = (TextView) dialog.findViewById(R.id.dialogButtonOK1);

				confirm.setOnClickListener(new PhoneConfirmListener(this, dialog));

				TextView cancel = (TextView) dialog.findViewById(R.id.dialogButtonOK2);

				cancel.setOnClickListener(new PhoneCancelListener(this, dialog));

				dialog.show();
			}
		}

		else {
			Toast.makeText(phoneActivity.context, this.phoneActivity.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
}
