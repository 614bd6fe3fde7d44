/*
 * Handles a tap on the contact at index while the activity is in pensee mode. It stores the index,
 * toggles the sliding menu, loads that contact's picture into the pensee avatar, makes the search
 * bar visible, and shows a centered toast asking the user to pick a place. Outside pensee mode the
 * tap does nothing.
 */
package com.cybevia.amain;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.CircleImageView;

final class PenseePickClick implements View.OnClickListener
{
	final MainActivity activity;
private final int index;

PenseePickClick(MainActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(View view)
	{
		if (activity.penseeMode)
		{
			// Set before the toggle, so SlidingMenuListener, which resets pensee mode only while
			// the index is 999, keeps the mode when the menu closes.
			activity.selectedContactIndex = this.index;
			activity.slidingMenu.toggle();
			CircleImageView avatar = (CircleImageView)activity.findViewById(R.id.activitymain_avatarpensee);
			avatar.setVisibility(View.VISIBLE);
			activity.imageLoader.displayImage(activity.contactPicUrls[this.index], avatar);
			LinearLayout searchBar = (LinearLayout)activity.findViewById(R.id.searchbar);
			// The row below the search bar is shown only when the bar was hidden; if the bar is
			// already visible, both are left as they are.
			if (searchBar.getVisibility() == View.GONE)
			{
				activity.findViewById(R.id.belowsearch).setVisibility(View.VISIBLE);
				searchBar.setVisibility(View.VISIBLE);
			}
			Toast toast = Toast.makeText(activity.appContext, activity.getText(R.string.pensee_pickaplace), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 30);
			toast.show();
		}
	}
}
