// Stand-in for android.support.v4.app.FragmentPagerAdapter (obfuscated x): puts each page's fragment into the pager.
package android.support.v4.app;

import android.support.v4.view.aa;
import android.view.View;
import android.view.ViewGroup;

public abstract class x extends aa {

    private final FragmentManager fragments;

    public x(FragmentManager fragments) {
        this.fragments = fragments;
    }

    /** getItem */
    public abstract Fragment a(int position);

    /** instantiateItem: the fragment's view goes into the pager once the transaction runs */
    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = a(position);
        fragments.beginTransaction().add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position).commit();
        return fragment;
    }

    /** isViewFromObject */
    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
