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

			registerActivity.name = registerActivity.nameInput.getText().toString();
			registerActivity.email = registerActivity.emailInput.getText().toString();
			registerActivity.password = registerActivity.passwordInput.getText().toString();

			if ((registerActivity.name == null || registerActivity.name.equals("")) || (registerActivity.password == null || registerActivity.password.equals(""))
					|| !Registerp1.isValidEmail(registerActivity.email)) {
				Toast.makeText(registerActivity.context, registerActivity.getResources().getString(R.string.register_auth_pb),Toast.LENGTH_LONG).show();
			}

			else {					
				Intent intent = new Intent(registerActivity, Registerp2.class);
				intent.putExtra("name", registerActivity.name);
				intent.putExtra("email", registerActivity.email);
				intent.putExtra("pwd", registerActivity.password);
				intent.putExtra("regid", registerActivity.regId);
				registerActivity.startActivity(intent);
			}

		} else {
			Toast.makeText(this.registerActivity.context, registerActivity.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
		}
	}
}
