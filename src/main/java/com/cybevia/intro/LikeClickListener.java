package com.cybevia.intro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cybevia.R;

final class LikeClickListener implements View.OnClickListener {
    final TutoWelcomeFragment likeButton;

    LikeClickListener(TutoWelcomeFragment tutoWelcomeFragment) {
        this.likeButton = tutoWelcomeFragment;
    }

    public final void onClick(View v) {
        if (this.likeButton.likeStatus.equalsIgnoreCase("0")) {
            this.likeButton.tutoActivity.userData.markWelcomeLiked("w1");
            this.likeButton.likeStatus = "1";
        }
        Animation pumpAnimation = AnimationUtils.loadAnimation(this.likeButton.tutoActivity.appContext, R.anim.rotate_fadeout);
        this.likeButton.likeIcon.startAnimation(pumpAnimation);
        pumpAnimation.setAnimationListener(new LikeAnimationListener(this));
    }
}
