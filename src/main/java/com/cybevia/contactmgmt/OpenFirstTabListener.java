package com.cybevia.contactmgmt;

import android.view.View;

/**
 * Jumps the pager to page index 1.
 */
final class OpenFirstTabListener  implements View.OnClickListener {
	
	final ContactMgmt mainActivity;
	
	OpenFirstTabListener(ContactMgmt acctivity){
		this.mainActivity = acctivity;
	}

	@Override
	public final void onClick(View v) {
		// Pager indices start at 0, so this is the second page.
		mainActivity.viewPager.setCurrentItem(1);
		
	}

}
