package com.cybevia.amain;

import android.view.View;

/**
 * Closes the "FGWM" card without changing any stored state.
 */
final class CloseClickListener implements android.view.View.OnClickListener {

    final WelcomeMessageFragment welcomeFragment;

    CloseClickListener(WelcomeMessageFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        welcomeFragment.activity.closeFragment("FGWM");
    }
}
