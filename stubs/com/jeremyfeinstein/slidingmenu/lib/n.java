// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener (obfuscated n).
package com.jeremyfeinstein.slidingmenu.lib;

public interface n {

    /** onClose */
    void a();
}
