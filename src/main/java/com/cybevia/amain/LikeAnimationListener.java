/*
 * Swaps the heart view's background to the filled pink heart when the rotate_fadeout animation
 * started by LikeClickListener ends, so the filled icon appears only after the rotation.
 */
package com.cybevia.amain;

import android.view.animation.Animation;

import com.cybevia.R;

final class LikeAnimationListener implements android.view.animation.Animation.AnimationListener {

    final LikeClickListener likeListener;

    LikeAnimationListener(LikeClickListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        likeListener.welcomeFragment.heartView.setBackgroundResource(R.drawable.ic_pinkheart_fill);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
