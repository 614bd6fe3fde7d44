/*
 * Fades the intro text block in with the first page's three strings, reading the views straight
 * from the pager. It does the same work as IntroPage0Runnable without going through the
 * page-change listener.
 */
package com.cybevia.intro;

import android.view.View;

import com.cybevia.R;

final class ShowIntroPage0Runnable implements Runnable {

    final Introviewpager pager;

    ShowIntroPage0Runnable(Introviewpager pager) {
        this.pager = pager;
    }

    public final void run() {
        this.pager.textContainer.startAnimation(this.pager.fadeInAnimation);
        this.pager.textContainer.setVisibility(View.VISIBLE);
        this.pager.part1Text.setText(R.string.textintrop0_part1);
        this.pager.part2Text.setText(R.string.textintrop0_part2);
        this.pager.part3Text.setText(R.string.textintrop0_part3);
    }
}
