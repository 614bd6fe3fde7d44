/*
 * Leaves the personal info editor for Settings. It clears any activities above an existing
 * Settings instance, keeps the new one out of history, and finishes the editor.
 */
package com.cybevia.amain;

import android.content.Intent;
import android.view.View;

final class SettingsButtonClick implements View.OnClickListener
{
	final EditPersonalInfo activity;

	SettingsButtonClick(EditPersonalInfo activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(this.activity, Settings.class);
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.activity.finish();
	}
}
