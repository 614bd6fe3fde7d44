/*
 * Opens the contact management screen on click, after setting the activity's allowServiceStart to
 * false so the flag is already cleared when the new screen starts.
 */
package com.cybevia.amain;

import android.content.Intent;
import android.view.View;

import com.cybevia.contactmgmt.ContactMgmt;

final class ContactsOpenClick implements View.OnClickListener
{
	final MainActivity activity;
	ContactsOpenClick(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, ContactMgmt.class);
		activity.allowServiceStart=false;
		activity.startActivity(intent);
	}
}
