/*
 * Supplies a ViewPager with fragments from a list given by the caller, returning the fragment at
 * each page index and using the list size as the page count.
 */
package com.cybevia.contactmgmt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The list is held as passed, not copied, so changes the caller makes show through getItem and
	 * getCount.
	 */
	private final List fragments;
    
    public TabsPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }
 
    @Override
    public final Fragment getItem(int index) {
    	return (Fragment) fragments.get(index);
    }
 
    @Override
    public final int getCount() {
        return fragments.size();
    }
}
