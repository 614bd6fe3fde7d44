package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cybevia.R;

/**
 * Records a like at most once: the store is written only while likeState is "0". The heart
 * animation still plays on every tap.
 */
final class LikeClickListener implements android.view.View.OnClickListener {

    final ToMeFragment toMeFragment;

    LikeClickListener(ToMeFragment toMeFragment) {
        this.toMeFragment = toMeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (toMeFragment.likeState.equalsIgnoreCase("0")) {
            toMeFragment.messageStore.markWelcomeLiked(toMeFragment.waveId);
            toMeFragment.likeState = "1";
        }

        Animation rotateAnimation = AnimationUtils.loadAnimation(toMeFragment.activity.appContext, R.anim.rotate_fadeout);
        toMeFragment.heartView.startAnimation(rotateAnimation);
        // The listener is attached after startAnimation(). It still receives onAnimationEnd, which
        // fills the heart.
        rotateAnimation.setAnimationListener(new LikeAnimationListener(this));
    }
}
