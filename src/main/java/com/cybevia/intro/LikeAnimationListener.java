/*
 * Once the like-tap animation ends, switches the welcome fragment's like icon to the filled heart.
 * The start and repeat callbacks do nothing.
 */
package com.cybevia.intro;

import android.view.animation.Animation;

import com.cybevia.R;

final class LikeAnimationListener implements Animation.AnimationListener {
    final LikeClickListener parent;

    LikeAnimationListener(LikeClickListener clickListener) {
        this.parent = clickListener;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        this.parent.fragment.likeIcon.setBackgroundResource(R.drawable.ic_pinkheart_fill);
    }
}
