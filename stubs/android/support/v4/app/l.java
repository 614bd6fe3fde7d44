// Stand-in for android.support.v4.app.FragmentActivity (obfuscated l): an Activity whose fragment manager is the framework's.
package android.support.v4.app;

import android.app.Activity;

public class l extends Activity {

    private q fragments;

    /** getSupportFragmentManager */
    public q d() {
        if (fragments == null) {
            fragments = new q(getFragmentManager());
        }
        return fragments;
    }
}
