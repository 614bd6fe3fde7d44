/*
 * Toggles the welcome photo text view between faded out and faded in on each tap. It uses
 * photoHidden, which it shares with FadeInRunnable, to choose the direction.
 */
package com.cybevia.amain;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cybevia.R;

final class PhotoToggleClickListener implements android.view.View.OnClickListener {

    final WelcomeMessageFragment welcomeFragment;
    private final TextView photoView;

    PhotoToggleClickListener(WelcomeMessageFragment welcomeFragment, TextView tv) {
        this.welcomeFragment = welcomeFragment;
        photoView = tv;
    }

    @Override
    public final void onClick(View view) {

        if (!welcomeFragment.photoHidden){
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(welcomeFragment.activity.appContext, R.anim.fade_out_img);
            // The view stays VISIBLE, so fill-after is what keeps it at the faded-out opacity once
            // the animation ends.
            fadeOutAnimation.setFillAfter(true);
            photoView.startAnimation(fadeOutAnimation);
            welcomeFragment.photoHidden = true;
        }else{
            Animation fadeInAnimation = AnimationUtils.loadAnimation(welcomeFragment.activity.appContext, R.anim.fade_in_img);
            fadeInAnimation.setFillAfter(true);
            photoView.startAnimation(fadeInAnimation);
            welcomeFragment.photoHidden = false;
        }


    }
}
