/*
 * Runs the last stage of the Pensee animation when the fade of the third dot ends. It starts two
 * endless back-and-forth loops: one moves the tube container down by 8 dp, the other moves the
 * avatar between 65 and 75 dp. Both use REVERSE with INFINITE repeats, so neither ends on its own.
 * The tube runs at 1800 ms per direction, and the avatar at 1600 ms after a 200 ms start offset.
 */
package com.cybevia.amain;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.cybevia.R;

final class TubeAnimationListener implements android.view.animation.Animation.AnimationListener {

    final DotsAnimationListener dotsListener;

    TubeAnimationListener(DotsAnimationListener dotsListener) {
        this.dotsListener = dotsListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RelativeLayout tubeContainerView = (RelativeLayout)dotsListener.penseeFragment.rootView.findViewById(R.id.pensee_containertube_dots);
        TranslateAnimation tubeAnimation = new TranslateAnimation(0, 0, 0, dotsListener.penseeFragment.activity.prefsManager
                .dpToPx(8));
        // With REVERSE mode the container goes from 0 down to 8 dp and back, taking 1800 ms each
        // way.
        tubeAnimation.setInterpolator(new DecelerateInterpolator());
        tubeAnimation.setDuration(1800);
        tubeAnimation.setFillAfter(false);
        tubeAnimation.setRepeatMode(Animation.REVERSE);
        tubeAnimation.setRepeatCount(Animation.INFINITE);
        tubeContainerView.startAnimation(tubeAnimation);

        // The loop starts at 65 dp, where the fill-after of AvatarSlideRunnable left the avatar,
        // so it begins without a jump and moves 10 dp down and back.
        TranslateAnimation sendAvatarAnimation = new TranslateAnimation(0, 0, dotsListener.penseeFragment.activity
                .prefsManager.dpToPx(65), dotsListener.penseeFragment.activity.prefsManager.dpToPx(75));
        sendAvatarAnimation.setInterpolator(new DecelerateInterpolator());
        sendAvatarAnimation.setDuration(1600);
        sendAvatarAnimation.setStartOffset(200);
        sendAvatarAnimation.setFillAfter(false);
        sendAvatarAnimation.setRepeatMode(Animation.REVERSE);
        sendAvatarAnimation.setRepeatCount(Animation.INFINITE);
        dotsListener.penseeFragment.avatarView.startAnimation(sendAvatarAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
