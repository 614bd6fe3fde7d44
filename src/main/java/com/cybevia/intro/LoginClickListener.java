/*
 * Checks the login form and starts LoginTask only when the device is online; otherwise it shows a
 * toast.
 */
package com.cybevia.intro;

import android.view.View;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;

final class LoginClickListener implements View.OnClickListener {
    final Login login;

    LoginClickListener(Login login) {
        this.login = login;
    }

    public final void onClick(View v) {
        // The credentials are stored on Login before the task runs because LoginTask reads
        // savedEmail and savedPassword from there.
        this.login.savedEmail = this.login.emailField.getText().toString();
        this.login.savedPassword = this.login.passwordField.getText().toString();
        if (this.login.savedEmail.length() <= 3 || this.login.savedPassword.length() <= 2) {
            Toast.makeText(this.login.context, this.login.getResources().getString(R.string.register_auth_pb), Toast.LENGTH_SHORT).show();
        } else if (new NetworkChecker(this.login.context).isOnline()) {
            new LoginTask(this.login).execute(new String[0]);
        } else {
            Toast.makeText(this.login.context, this.login.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
        }
    }
}
