package com.cybevia.amain;

import android.view.View;
import android.widget.TextView;

final class RecipientListClick implements View.OnClickListener
{
	final SendMessageFragment readMessage;
private final TextView textView;

	RecipientListClick(SendMessageFragment paramSendMessageFragment, TextView paramTextView)
	{
		this.readMessage = paramSendMessageFragment;
		this.textView = paramTextView;
	}

	public final void onClick(View paramView)
	{
		MainActivity localMainActivity1 = this.readMessage.activity;
		localMainActivity1.slidingMenu.toggle();
		for (int i = 0; i < this.readMessage.activity.contactCount; i++)
		{
			MainActivity localMainActivity2 = this.readMessage.activity;
			View localView = localMainActivity2.contactAvatars[i];
			RecipientItemClick localRecipientItemClick = new RecipientItemClick(this,this.textView, i);
			localView.setOnClickListener(localRecipientItemClick);
		}
	}
}
