package com.cybevia.amain;

import android.view.View;

/**
 * Goes back to the "FGWM" fragment without changing any stored state.
 */
final class CloseClickListener implements android.view.View.OnClickListener {

    final ToMeFragment toMeFragment;

    CloseClickListener(ToMeFragment toMeFragment) {
        this.toMeFragment = toMeFragment;
    }

    @Override
    public final void onClick(View view) {
        toMeFragment.activity.switchFragment("FGWM");
    }
}
