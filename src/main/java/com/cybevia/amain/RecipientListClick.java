package com.cybevia.amain;

import android.view.View;
import android.widget.TextView;

final class RecipientListClick implements View.OnClickListener
{
	final SendMessageFragment fragment;
private final TextView textView;

	RecipientListClick(SendMessageFragment fragment, TextView textView)
	{
		this.fragment = fragment;
		this.textView = textView;
	}

	public final void onClick(View view)
	{
		MainActivity localMainActivity1 = this.fragment.activity;
		localMainActivity1.slidingMenu.toggle();
		for (int i = 0; i < this.fragment.activity.contactCount; i++)
		{
			MainActivity localMainActivity2 = this.fragment.activity;
			View localView = localMainActivity2.contactAvatars[i];
			RecipientItemClick localRecipientItemClick = new RecipientItemClick(this,this.textView, i);
			localView.setOnClickListener(localRecipientItemClick);
		}
	}
}
