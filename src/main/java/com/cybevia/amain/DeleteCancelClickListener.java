/*
 * Cancels the delete confirmation dialog when its cancel button is tapped, leaving the welcome
 * message and the store untouched.
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

final class DeleteCancelClickListener implements android.view.View.OnClickListener {

    final WelcomeMessageFragment welcomeFragment;
    private final Dialog dialog;

    DeleteCancelClickListener(WelcomeMessageFragment welcomeFragment, Dialog dialog) {
        this.welcomeFragment = welcomeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
