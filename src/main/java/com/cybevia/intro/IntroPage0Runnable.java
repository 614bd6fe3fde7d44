/*
 * Fades the intro text block in and fills its three lines with the first page's strings. The
 * page-change listener posts it with a delay after hiding that block.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class IntroPage0Runnable implements Runnable {

    final IntroPageChangeListener listener;

    IntroPage0Runnable(IntroPageChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.pager.textContainer.startAnimation(listener.pager.fadeInAnimation);
        listener.pager.textContainer.setVisibility(View.VISIBLE);
        listener.pager.part1Text.setText(R.string.textintrop0_part1);
        listener.pager.part2Text.setText(R.string.textintrop0_part2);
        listener.pager.part3Text.setText(R.string.textintrop0_part3);
    }
}
