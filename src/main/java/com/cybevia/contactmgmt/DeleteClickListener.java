/*
 * Runs when the delete view is tapped during selection. It checks connectivity with a new
 * NetworkChecker on the fragment's context. When online, it opens the fragment's confirmation
 * dialog for the selected uid; when offline, it shows a short no-internet toast and nothing else
 * happens.
 */
package com.cybevia.contactmgmt;

import android.view.View;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;

final class DeleteClickListener implements View.OnClickListener {
    private final String uid;
    final AvatarLongClickListener parent;

    DeleteClickListener(final AvatarLongClickListener parent, final String uid) {
        this.parent = parent;
        this.uid = uid;
    }

    @Override
    public void onClick(final View v) {
        final NetworkChecker networkChecker = new NetworkChecker(parent.fragment.context);
        if (networkChecker.isOnline()) {
            // Display dialog to ask confirmation
            parent.fragment.showDeleteDialog(uid);
        } else {
            Toast.makeText(parent.fragment.context, parent.fragment.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
        }
    }
}
