package com.cybevia.intro;

import com.cybevia.R;

final class ShowIntroPage0Runnable implements Runnable {

    final Introviewpager pager;

    ShowIntroPage0Runnable(Introviewpager pager) {
        this.pager = pager;
    }

    public final void run() {
        this.pager.textLayout.startAnimation(this.pager.textAnimation);
        this.pager.textLayout.setVisibility(0);
        this.pager.textPart1.setText(R.string.textintrop0_part1);
        this.pager.textPart2.setText(R.string.textintrop0_part2);
        this.pager.textPart3.setText(R.string.textintrop0_part3);
    }
}
