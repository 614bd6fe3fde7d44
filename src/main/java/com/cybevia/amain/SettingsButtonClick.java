package com.cybevia.amain;

import android.content.Intent;
import android.view.View;

final class SettingsButtonClick implements View.OnClickListener
{
	final EditPersonalInfo activity;

	SettingsButtonClick(EditPersonalInfo paramEditPersonalInfo)
	{
		this.activity = paramEditPersonalInfo;
	}

	public final void onClick(View paramView)
	{
		Intent localIntent1 = new Intent(this.activity, Settings.class);
		activity.startActivity(localIntent1.addFlags(1140850688));
		EditPersonalInfo localEditPersonalInfo = this.activity;
		localEditPersonalInfo.finish();
	}
}
