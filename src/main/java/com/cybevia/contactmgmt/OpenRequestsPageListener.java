/*
 * Click handler that moves the given ContactMgmt's ViewPager to the page at index 2, the third
 * page.
 */
package com.cybevia.contactmgmt;

import android.view.View;

final class OpenRequestsPageListener  implements View.OnClickListener {
		
		final ContactMgmt activity;
		
		OpenRequestsPageListener(ContactMgmt activity){
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.viewPager.setCurrentItem(2);
			
		}

}
