/*
 * Supplies the intro pager with three full-screen background pages. Each page is an ImageView of
 * one drawable wrapped in a new RelativeLayout. The layout returned from instantiateItem is both
 * the page view and its key, which is why isViewFromObject compares by identity.
 */
package com.cybevia.intro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybevia.R;

final class IntroPagerAdapter extends PagerAdapter {

    int[] images;
    int count;
    final Introviewpager pager;

    IntroPagerAdapter(Introviewpager pager) {
        // count must not exceed images.length, or instantiateItem indexes past the array.
        // Positions 0, 1 and 2 map to the three drawables in order.
        this.count = 3;
        this.images = new int[]{R.drawable.bg_six, R.drawable.bg_one, R.drawable.bg_five};
        this.pager = pager;
    }

    public final boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    public final int getCount() {
        return this.count;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(this.pager.getApplicationContext());
        image.setImageResource(this.images[position]);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // CENTER_CROP fills the whole page and crops the overflow instead of leaving empty bands.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(params);
        RelativeLayout parentlayout = new RelativeLayout(this.pager.getApplicationContext());
        parentlayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parentlayout.addView(image);
        container.addView(parentlayout);
        return parentlayout;
    }

    /**
     * Removes the page view that instantiateItem created. The cast assumes the object is that
     * RelativeLayout.
     */
    public final void a(ViewGroup container, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
