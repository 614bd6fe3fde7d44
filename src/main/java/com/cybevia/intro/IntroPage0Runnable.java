package com.cybevia.intro;

import com.cybevia.R;

final class IntroPage0Runnable implements Runnable {

    final IntroPageChangeListener listener;

    IntroPage0Runnable(IntroPageChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.pager.textLayout.startAnimation(listener.pager.textAnimation);
        listener.pager.textLayout.setVisibility(0);
        listener.pager.textPart1.setText(R.string.textintrop0_part1);
        listener.pager.textPart2.setText(R.string.textintrop0_part2);
        listener.pager.textPart3.setText(R.string.textintrop0_part3);
    }
}
