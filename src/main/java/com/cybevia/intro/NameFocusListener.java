/*
 * Clears the registration name field's hint while the field has focus, and puts the name hint back
 * on blur only when the field was left empty.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class NameFocusListener implements View.OnFocusChangeListener {
    final Registerp1 register;

    NameFocusListener(Registerp1 register) {
        this.register = register;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.register.nameField.setHint("");
            return;
        }
        // A field that holds text keeps an empty hint after blur; the !hasFocus test always holds
        // here because of the return above.
        if (!hasFocus && this.register.nameField.getText().toString().length() <= 0) {
            this.register.nameField.setHint(R.string.intro_hint_name);
        }
    }
}
