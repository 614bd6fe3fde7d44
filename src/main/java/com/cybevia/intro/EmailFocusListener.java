/*
 * Clears the login email field's hint while the field has focus, and puts the email hint back on
 * blur only when the field was left empty.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class EmailFocusListener implements View.OnFocusChangeListener {

    final Login login;

    EmailFocusListener(Login login) {
        this.login = login;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.login.emailField.setHint("");
            return;
        }
        // The !hasFocus test always holds here because of the return above, so only the length
        // check decides.
        if (!hasFocus && this.login.emailField.getText().toString().length() <= 0) {
            this.login.emailField.setHint(R.string.intro_hint_email);
        }
    }
}
