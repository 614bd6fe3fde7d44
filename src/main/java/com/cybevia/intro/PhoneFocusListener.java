/*
 * Focus handler for the phone field. It clears the hint while the field has focus, and on blur
 * restores the intro_hint_phone hint only if the field was left empty.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class PhoneFocusListener implements View.OnFocusChangeListener {

	final Registerp2 phoneActivity;

	PhoneFocusListener(Registerp2 phoneActivity) {
		this.phoneActivity = phoneActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			phoneActivity.phoneField.setHint("");
		} else if (!hasFocus) {
			if (phoneActivity.phoneField.getText().toString().length() <= 0) {
				phoneActivity.phoneField.setHint(R.string.intro_hint_phone);
			}
		}
	}
}
