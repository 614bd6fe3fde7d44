/*
 * Runs the second stage of the Pensee animation when the 35th dot finishes fading. It reveals the
 * ll3dots container and fades in the dots b1, b2 and b3 in turn. The third fade hands off to
 * TubeAnimationListener.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.cybevia.R;

final class DotsAnimationListener implements android.view.animation.Animation.AnimationListener {

    final PenseeFragment penseeFragment;

    DotsAnimationListener(PenseeFragment penseeFragment) {
        this.penseeFragment = penseeFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        LinearLayout containerDotsView = (LinearLayout)penseeFragment.rootView.findViewById(R.id.ll3dots);
        containerDotsView.setVisibility(View.VISIBLE);

        // The fade-ins start at 300, 600 and 900 ms and each lasts 500 ms. Fill-after is false, so
        // each dot keeps its normal opacity afterwards inside the now visible container.
        for (int i = 0; i < 3; i++) {
            int resid = penseeFragment.getResources().getIdentifier("b" + (i + 1), "id", "com.cybevia");
            View dotView = penseeFragment.rootView.findViewById(resid);
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setFillAfter(false);
            fadeInAnimation.setStartOffset((i+1)*300);
            dotView.startAnimation(fadeInAnimation);

            // The dot that starts last carries the listener, so the tube stage begins about 1400
            // ms after this method runs.
            if (i == 2){
                fadeInAnimation.setAnimationListener(new TubeAnimationListener(this));
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
