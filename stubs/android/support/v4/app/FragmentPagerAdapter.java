// Stand-in for android.support.v4.app.FragmentPagerAdapter: puts each page's fragment into the pager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragments;

    public FragmentPagerAdapter(FragmentManager fragments) {
        this.fragments = fragments;
    }

    public abstract Fragment getItem(int position);

    /** The fragment's view goes into the pager once the transaction runs. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Unlike the library, never reuses a fragment already tagged.
        Fragment fragment = getItem(position);
        fragments.beginTransaction().add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position).commit();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
