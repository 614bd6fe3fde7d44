/*
 * Handles a tap on the heart. On the first like it marks the welcome message liked in the store
 * and sets likeState to "1", then plays rotate_fadeout. LikeAnimationListener swaps the icon when
 * the animation ends.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cybevia.R;

final class LikeClickListener implements android.view.View.OnClickListener {

    final WelcomeMessageFragment welcomeFragment;

    LikeClickListener(WelcomeMessageFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only the state "0" leads to a store write, so later taps, with the state at "1", replay
        // the animation without marking the message again.
        if (welcomeFragment.likeState.equalsIgnoreCase("0")) {
            welcomeFragment.messageStore.markWelcomeLiked(welcomeFragment.welcomeId);
            welcomeFragment.likeState = "1";
        }

        Animation rotateAnimation = AnimationUtils.loadAnimation(welcomeFragment.activity.appContext, R.anim.rotate_fadeout);
        welcomeFragment.heartView.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new LikeAnimationListener(this));
    }
}
