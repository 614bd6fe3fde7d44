// Stand-in for android.support.v4.view.PagerAdapter (obfuscated aa): supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class aa {

    /** getCount */
    public abstract int b();

    /** instantiateItem: adds the page for position to container and returns its key object */
    public abstract Object a(ViewGroup container, int position);

    /** isViewFromObject */
    public abstract boolean a(View view, Object object);
}
