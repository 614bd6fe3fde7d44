/*
 * Click handler that closes the welcome message by passing the fragment it was built with to
 * TutoWelcomeFragment.closeWelcomeMessage.
 */
package com.cybevia.intro;

import android.view.View;

final class CloseWelcomeClickListener implements View.OnClickListener {
    final TutoWelcomeFragment fragment;

    CloseWelcomeClickListener(TutoWelcomeFragment tutoWelcomeFragment) {
        this.fragment = tutoWelcomeFragment;
    }

    public final void onClick(View v) {
        TutoWelcomeFragment.closeWelcomeMessage(this.fragment);
    }
}
