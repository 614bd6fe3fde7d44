// Stand-in for com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity (obfuscated c): a FragmentActivity with a sliding menu behind its content.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

public class c extends FragmentActivity {

    protected SlidingActivityHelper al;

    /** Puts view in the menu, which lies over the content and is shown by toggling it. */
    public void setBehindContentView(View view) {
        if (al == null) {
            al = new SlidingActivityHelper(this);
        }
        al.b.setMenu(view);
        if (al.b.getParent() == null) {
            addContentView(al.b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Finds views in the content and in the menu. */
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && al != null) {
            view = al.b.findViewById(id);
        }
        return view;
    }
}
