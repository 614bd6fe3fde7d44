package com.cybevia.intro;

import android.view.animation.Animation;

import com.cybevia.R;

final class LikeAnimationListener implements Animation.AnimationListener {
    final LikeClickListener parent;

    LikeAnimationListener(LikeClickListener clickListener) {
        this.parent = clickListener;
    }

    public final void onAnimationStart(Animation collapseAnimation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation collapseAnimation) {
        this.parent.likeButton.likeIcon.setBackgroundResource(R.drawable.ic_pinkheart_fill);
    }
}
