// Stand-in for com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper (the type of SlidingFragmentActivity's field al).
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.app.Activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    /** the activity's sliding menu */
    public final SlidingMenu b;

    SlidingActivityHelper(Activity activity) {
        b = new SlidingMenu(activity);
    }
}
