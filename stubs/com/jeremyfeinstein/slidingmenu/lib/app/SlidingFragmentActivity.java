// Stand-in for com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity: a FragmentActivity with a sliding menu behind its content.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingActivityHelper mHelper;

    /** Puts view in the menu, which lies over the content and is shown by toggling it. */
    public void setBehindContentView(View view) {
        if (mHelper == null) {
            mHelper = new SlidingActivityHelper(this);
        }
        mHelper.getSlidingMenu().setMenu(view);
        if (mHelper.getSlidingMenu().getParent() == null) {
            addContentView(mHelper.getSlidingMenu(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public SlidingMenu getSlidingMenu() {
        // Throws before setBehindContentView; the library makes its helper in onCreate.
        return mHelper.getSlidingMenu();
    }

    /** Finds views in the content and in the menu. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && mHelper != null) {
            view = mHelper.getSlidingMenu().findViewById(id);
        }
        return view;
    }
}
