/*
 * Picks a recipient from the contact list. On click, the label shows the sendmess_to text with the
 * contact's contactPseudos entry, and targetUid becomes that contact's uid. The sliding menu then
 * toggles, and the contact's picture loads into the recipient avatar.
 */
package com.cybevia.amain;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybevia.R;

final class RecipientItemClick implements View.OnClickListener
{
	final RecipientListClick parent;
private final TextView textView;
private final int index;
RecipientItemClick(RecipientListClick parent, TextView textView, int index)
	{
		this.parent = parent;
		this.textView = textView;
		this.index = index;
	}

	public final void onClick(View view)
	{
		MainActivity activity = this.parent.fragment.activity;
		this.textView.setText(this.parent.fragment.getText(R.string.sendmess_to) + " " + activity.contactPseudos[this.index]);
		// The same index is used for contactPseudos, contactUids and contactPicUrls, so it must be
		// in range for all three.
		this.parent.fragment.targetUid = activity.contactUids[this.index];
		activity.slidingMenu.toggle();
		ImageLoader.getInstance().displayImage(activity.contactPicUrls[this.index], this.parent.fragment.recipientAvatar);
	}
}
