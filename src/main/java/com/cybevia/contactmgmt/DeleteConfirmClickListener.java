/*
 * Confirms a deletion from the dialog. It dismisses the dialog first, then starts a new
 * DeleteContactTask for the fragment, passing the contact's uid as the only element of its
 * argument array.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.view.View;

final class DeleteConfirmClickListener implements View.OnClickListener {
    private final String uid;
    final ContactListFragment fragment;
    private final Dialog dialog;

    DeleteConfirmClickListener(final ContactListFragment fragment, final Dialog dialog, final String uid) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.uid = uid;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();

        //ajouter ici la suppression de la request
        final DeleteContactTask deleteTask = new DeleteContactTask(fragment);
        deleteTask.execute(new String[]{uid});
    }
}
