package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, removes the welcome message from the store, refreshes the message list,
 * then returns to "FGWM". Refreshing before the switch means the list no longer contains the
 * deleted message.
 */
final class DeleteConfirmClickListener implements android.view.View.OnClickListener {

    final ToMeFragment toMeFragment;
    private final Dialog dialog;

    DeleteConfirmClickListener(ToMeFragment toMeFragment, Dialog dialog) {
        this.toMeFragment = toMeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        toMeFragment.messageStore.deleteWelcome(toMeFragment.waveId);
        toMeFragment.activity.refreshMessages();
        toMeFragment.activity.switchFragment("FGWM");
    }
}
