/*
 * Reacts to intro pager swipes in three steps: it hides the shared text block, posts a
 * page-specific runnable that fades the block back in with that page's text after 300 ms, and
 * marks the dot for the selected page. The runnables reach the pager's views through this
 * listener's pager field.
 */
package com.cybevia.intro;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cybevia.R;

final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final Introviewpager pager;
    ImageView[] dots;

    IntroPageChangeListener(Introviewpager pager) {
        this.pager = pager;
        // The dots are captured once, so the pager's dot views must already be set when this
        // listener is built. Index i matches page i.
        this.dots = new ImageView[]{this.pager.dot1, this.pager.dot2, this.pager.dot3};
    }

    /**
     * Positions outside 0..2 change nothing. Example: selecting page 1 hides the text, posts
     * IntroPage1Runnable for 300 ms later, and gives only dots[1] the primary shape.
     */
    public final void onPageSelected(int position) {
        if (position == 0) {
            this.pager.textContainer.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new IntroPage0Runnable(this), 300);
            this.dots[0].setBackgroundResource(R.drawable.roundshape_switch);
            this.dots[1].setBackgroundResource(R.drawable.roundshape_switch_secondary);
            this.dots[2].setBackgroundResource(R.drawable.roundshape_switch_secondary);
        } else if (position == 1) {
            this.pager.textContainer.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new IntroPage1Runnable(this), 300);
            this.dots[0].setBackgroundResource(R.drawable.roundshape_switch_secondary);
            this.dots[1].setBackgroundResource(R.drawable.roundshape_switch);
            this.dots[2].setBackgroundResource(R.drawable.roundshape_switch_secondary);
        } else if (position == 2) {
            this.pager.textContainer.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new IntroPage2Runnable(this), 300);
            this.dots[0].setBackgroundResource(R.drawable.roundshape_switch_secondary);
            this.dots[1].setBackgroundResource(R.drawable.roundshape_switch_secondary);
            this.dots[2].setBackgroundResource(R.drawable.roundshape_switch);
        }
    }
}
