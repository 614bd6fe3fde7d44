// Stand-in for com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper: holds SlidingFragmentActivity's sliding menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private final SlidingMenu mSlidingMenu;

    SlidingActivityHelper(Activity activity) {
        mSlidingMenu = new SlidingMenu(activity);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }
}
