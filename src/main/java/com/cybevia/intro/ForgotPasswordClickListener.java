/*
 * Opens the password-request screen on top of the login screen; Login is not finished, so back
 * returns to it.
 */
package com.cybevia.intro;

import android.content.Intent;
import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final Login login;

    ForgotPasswordClickListener(Login login) {
        this.login = login;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.login, PwdRequest.class);
        this.login.startActivity(i);
    }
}
