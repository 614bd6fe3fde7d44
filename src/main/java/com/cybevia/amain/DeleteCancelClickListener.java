package com.cybevia.amain;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels only. Nothing is deleted and the fragment stays as it was.
 */
final class DeleteCancelClickListener implements android.view.View.OnClickListener {

    final ToMeFragment toMeFragment;
    private final Dialog dialog;

    DeleteCancelClickListener(ToMeFragment toMeFragment, Dialog dialog) {
        this.toMeFragment = toMeFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
