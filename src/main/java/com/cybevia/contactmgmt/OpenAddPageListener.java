/*
 * Switches the ContactMgmt pager to its second page, at index 1, when the view is tapped.
 */
package com.cybevia.contactmgmt;

import android.view.View;

final class OpenAddPageListener  implements View.OnClickListener {
	
	final ContactMgmt activity;
	
	OpenAddPageListener(ContactMgmt activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
		
	}

}
