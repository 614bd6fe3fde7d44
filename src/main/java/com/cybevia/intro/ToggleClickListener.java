package com.cybevia.intro;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final TutoWelcomeFragment likeButton;

    ToggleClickListener(TutoWelcomeFragment tutoWelcomeFragment) {
        this.likeButton = tutoWelcomeFragment;
    }

    public final void onClick(View v) {
        TutoWelcomeFragment.access$000(this.likeButton);
    }
}
