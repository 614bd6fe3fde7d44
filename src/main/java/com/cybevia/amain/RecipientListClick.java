/*
 * Toggles the sliding menu for choosing a recipient and rebinds the first contactCount avatar
 * views, so a tap on one sets it as the recipient through RecipientItemClick.
 */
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
		this.fragment.activity.slidingMenu.toggle();
		for (int i = 0; i < this.fragment.activity.contactCount; i++)
		{
			// Replaces whatever click listener the avatar had, since a view keeps only one.
			this.fragment.activity.contactAvatars[i].setOnClickListener(new RecipientItemClick(this,this.textView, i));
		}
	}
}
