/*
 * Clears the hint on the owner's email field while it has focus, and restores the email hint on
 * losing focus only if nothing was typed.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class RegisterEmailFocusListener implements View.OnFocusChangeListener {
	final Registerp1 owner;
	RegisterEmailFocusListener(Registerp1 registerp1) {
		owner = registerp1;
	}
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			owner.emailField.setHint("");
		else
		if (!hasFocus && owner.emailField.getText().toString().length() <= 0)
			owner.emailField.setHint(R.string.intro_hint_email);
	}
}
