package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, removes the welcome message from the store, refreshes the message list,
 * then closes the "FGWM" card. Refreshing before the close means the list no longer contains the
 * deleted message.
 */
final class DeleteConfirmClickListener implements android.view.View.OnClickListener {

    final WelcomeMessageFragment welcomeFragment;
    private final Dialog dialog;

    DeleteConfirmClickListener(WelcomeMessageFragment welcomeFragment, Dialog dialog) {
        this.welcomeFragment = welcomeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        welcomeFragment.messageStore.deleteWelcome(welcomeFragment.welcomeId);
        welcomeFragment.activity.refreshMessages();
        welcomeFragment.activity.closeFragment("FGWM");
    }
}
