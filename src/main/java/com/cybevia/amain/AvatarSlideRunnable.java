/*
 * Runs the first stage of the Pensee send animation, which PenseeFragment.startAnimations posts
 * after a delay. It slides the avatar down and fades out 35 dots one after another. The fade of
 * the last dot hands control to DotsAnimationListener, which continues the sequence.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.cybevia.R;

final class AvatarSlideRunnable implements Runnable {

    final PenseeFragment penseeFragment;

    AvatarSlideRunnable(PenseeFragment penseeFragment) {
        this.penseeFragment = penseeFragment;
    }

    @Override
    public final void run() {
        // The avatar moves from y 0 to 65 dp. Fill-after keeps it at 65 dp, which is where
        // TubeAnimationListener later starts its loop.
        TranslateAnimation sendAvatarAnimation = new TranslateAnimation(0, 0, 0, penseeFragment.activity
                .prefsManager.dpToPx(65));
        sendAvatarAnimation.setInterpolator(new DecelerateInterpolator());
        sendAvatarAnimation.setDuration(700);
        sendAvatarAnimation.setFillAfter(true);
        penseeFragment.avatarView.startAnimation(sendAvatarAnimation);

        // Dots are found by the ids "dot1" to "dot35". Each starts 50 ms after the previous one,
        // so dot1 starts at 50 ms and dot35 at 1750 ms.
        for (int i = 0; i < 35; i++) {
            int resid = penseeFragment.getResources().getIdentifier("dot" + (i + 1), "id", "com.cybevia");
            View dotView = penseeFragment.rootView.findViewById(resid);
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(penseeFragment.getActivity(), R.anim.dots_fadeout);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setStartOffset((i + 1) * 50);
            dotView.startAnimation(fadeOutAnimation);

            // Only the last dot to start gets the listener, so the next stage waits until that dot
            // has faded.
            if (i == 34){
                fadeOutAnimation.setAnimationListener(new DotsAnimationListener(penseeFragment));
            }
        }
    }
}
