// Stand-in for android.support.v4.app.Fragment: the framework android.app.Fragment under the support package.
package android.support.v4.app;

import android.content.Context;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    public static Fragment instantiate(Context context, String fname) {
        return (Fragment) android.app.Fragment.instantiate(context, fname);
    }
}
