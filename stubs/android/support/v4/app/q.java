// Stand-in for android.support.v4.app.FragmentManager (obfuscated q): hands the work to android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class q {

    final FragmentManager manager;

    q(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public ab a() {
        return new ab(manager.beginTransaction());
    }

    /** findFragmentById */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    /** findFragmentByTag */
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }
}
