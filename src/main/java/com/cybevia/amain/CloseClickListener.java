package com.cybevia.amain;

import android.view.View;

/**
 * Goes back to the "FGWM" fragment without changing any stored state.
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
