/*
 * Click listener that moves the contact-management pager to page 0, the contact list.
 */
package com.cybevia.contactmgmt;

import android.view.View;

final class MyCircleClickListener implements View.OnClickListener {
final ContactMgmt mgmt;

MyCircleClickListener(final ContactMgmt mgmt) {
     this.mgmt = mgmt;
 }

@Override
public final void onClick(final View v) {
    mgmt.viewPager.setCurrentItem(0);
}
}
