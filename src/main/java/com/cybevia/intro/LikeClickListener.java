/*
 * Handles a tap on the welcome like icon. It records the like only once, then plays an animation
 * whose end listener shows the filled heart.
 */
package com.cybevia.intro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cybevia.R;

final class LikeClickListener implements View.OnClickListener {
    final TutoWelcomeFragment fragment;

    LikeClickListener(TutoWelcomeFragment tutoWelcomeFragment) {
        this.fragment = tutoWelcomeFragment;
    }

    public final void onClick(View v) {
        // likeStatus "0" means not yet liked. Setting it to "1" stops later taps from recording
        // the like again, but the animation still plays on every tap.
        if (this.fragment.likeStatus.equalsIgnoreCase("0")) {
            this.fragment.tutoActivity.userData.markWelcomeLiked("w1");
            this.fragment.likeStatus = "1";
        }
        Animation pumpAnimation = AnimationUtils.loadAnimation(this.fragment.tutoActivity.appContext, R.anim.rotate_fadeout);
        this.fragment.likeIcon.startAnimation(pumpAnimation);
        pumpAnimation.setAnimationListener(new LikeAnimationListener(this));
    }
}
