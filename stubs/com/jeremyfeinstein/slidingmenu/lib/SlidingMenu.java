// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: holds the behind (menu) view over the content and shows or hides it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Stand-in for SlidingMenu.OnCloseListener: told when the menu closes. */
    public interface OnCloseListener {
        void onClose();
    }

    public static final int LEFT = 0;

    private View menu;
    private int behindWidth = LayoutParams.MATCH_PARENT;
    private int gravity = Gravity.LEFT;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setMenu(View view) {
        removeAllViews();
        menu = view;
        addView(menu, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity));
    }

    public void setBehindWidthRes(int res) {
        behindWidth = getResources().getDimensionPixelSize(res);
        if (menu != null) {
            menu.getLayoutParams().width = behindWidth;
            menu.requestLayout();
        }
    }

    /** The menu is shown without sliding, so there is no fade to switch. */
    public void setFadeEnabled(boolean enabled) {
    }

    public void setMode(int mode) {
        // Any mode other than LEFT puts the menu on the right; the library also knows LEFT_RIGHT.
        gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).gravity = gravity;
            menu.requestLayout();
        }
    }

    /** The menu opens by toggle only; there is no dragging above the content. */
    public void setTouchModeAbove(int mode) {
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Opens a closed menu, closes an open one and then tells the close listener. */
    public void toggle() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else {
            setVisibility(VISIBLE);
        }
    }
}
