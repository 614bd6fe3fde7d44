/*
 * Clears the hint on the owner's password field while it has focus, and restores the password hint
 * on losing focus only if nothing was typed.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class RegisterPasswordFocusListener
	implements View.OnFocusChangeListener {
	final Registerp1 owner;
	RegisterPasswordFocusListener(Registerp1 registerp1) {
		owner = registerp1;
	}
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			owner.passwordField.setHint("");
		else
		if (!hasFocus && owner.passwordField.getText().toString().length() <= 0)
			owner.passwordField.setHint(R.string.intro_hint_pwd);
	}
}
