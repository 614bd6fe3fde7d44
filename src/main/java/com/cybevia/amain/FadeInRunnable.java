/*
 * Makes the given text view visible and fades it in with fade_in_img, then clears photoHidden so
 * the next tap handled by PhotoToggleClickListener fades it out.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cybevia.R;

final class FadeInRunnable implements Runnable {

    final WelcomeMessageFragment welcomeFragment;
    private final TextView photoView;

    FadeInRunnable(WelcomeMessageFragment welcomeFragment, TextView tv) {
        this.welcomeFragment = welcomeFragment;
        photoView = tv;
    }

    @Override
    public final void run() {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(welcomeFragment.activity.appContext, R.anim.fade_in_img);
        fadeInAnimation.setFillAfter(true);
        // Visibility is set before the animation starts so the view is drawn while it fades in.
        photoView.setVisibility(View.VISIBLE);
        photoView.startAnimation(fadeInAnimation);
        welcomeFragment.photoHidden = false;
    }
}
