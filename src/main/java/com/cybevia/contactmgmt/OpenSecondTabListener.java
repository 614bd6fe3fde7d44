package com.cybevia.contactmgmt;

import android.view.View;

/**
 * Jumps the pager to page index 2, the third page.
 */
final class OpenSecondTabListener  implements View.OnClickListener {
		
		final ContactMgmt mainActivity;
		
		OpenSecondTabListener(ContactMgmt acctivity){
			this.mainActivity = acctivity;
		}

		@Override
		public final void onClick(View v) {
			mainActivity.viewPager.setCurrentItem(2);
			
		}

}
