/*
 * Clears the login password field's hint while the field has focus, and puts the password hint
 * back on blur only when the field was left empty.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class PasswordFocusListener implements View.OnFocusChangeListener {

    final Login login;

    PasswordFocusListener(Login login) {
        this.login = login;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.login.passwordField.setHint("");
            return;
        }
        // A field that holds text keeps an empty hint after blur; the !hasFocus test always holds
        // here because of the return above.
        if (!hasFocus && this.login.passwordField.getText().toString().length() <= 0) {
            this.login.passwordField.setHint(R.string.intro_hint_pwd);
        }
    }
}
