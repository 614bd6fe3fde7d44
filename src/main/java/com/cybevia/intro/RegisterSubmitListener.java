/*
 * Handles the first registration form's submit button. When the device is online it copies name,
 * email and password from the Registerp1 fields into its value fields and checks them. It then
 * either toasts register_auth_pb or opens Registerp2 with those values and the GCM registration ID
 * as extras. When offline, it only shows the no-internet toast.
 */
package com.cybevia.intro;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;

final class RegisterSubmitListener implements View.OnClickListener {

	final Registerp1 registerActivity;

	RegisterSubmitListener(Registerp1 registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public final void onClick(View v) {
		NetworkChecker networkChecker;
		networkChecker = new NetworkChecker(this.registerActivity.context);

		if (networkChecker.isOnline()) {

			registerActivity.nameValue = registerActivity.nameField.getText().toString();
			registerActivity.emailValue = registerActivity.emailField.getText().toString();
			registerActivity.passwordValue = registerActivity.passwordField.getText().toString();

			// Name and password only need to be non-empty, so a single space passes; the email
			// must pass Registerp1.isValidEmail.
			if ((registerActivity.nameValue == null || registerActivity.nameValue.equals("")) || (registerActivity.passwordValue == null || registerActivity.passwordValue.equals(""))
					|| !Registerp1.isValidEmail(registerActivity.emailValue)) {
				Toast.makeText(registerActivity.context, registerActivity.getResources().getString(R.string.register_auth_pb),Toast.LENGTH_LONG).show();
			}

			else {					
				Intent intent = new Intent(registerActivity, Registerp2.class);
				intent.putExtra("name", registerActivity.nameValue);
				intent.putExtra("email", registerActivity.emailValue);
				intent.putExtra("pwd", registerActivity.passwordValue);
				// regId is whatever GcmRegisterTask has stored on the activity so far; nothing
				// here waits for that task to finish.
				intent.putExtra("regid", registerActivity.regId);
				registerActivity.startActivity(intent);
			}

		} else {
			Toast.makeText(this.registerActivity.context, registerActivity.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
}
