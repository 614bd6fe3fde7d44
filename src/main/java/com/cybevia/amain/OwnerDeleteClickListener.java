/*
 * Delete button handler reached through DeleteOptionsToggleListener: it opens the fragment's
 * delete dialog only when messageStatus is "0" (any case), and otherwise shows a long toast with
 * the not-read-by-friend text.
 */
package com.cybevia.amain;

import android.view.View;
import android.widget.Toast;

import com.cybevia.R;

final class OwnerDeleteClickListener implements View.OnClickListener {
	final DeleteOptionsToggleListener owner;

	OwnerDeleteClickListener(DeleteOptionsToggleListener f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		if (owner.fragment.messageStatus.equalsIgnoreCase("0")) {
			owner.fragment.showDeleteDialog();
		} else {
			Toast.makeText(
					owner.fragment.activity,
					owner.fragment.getResources().getString(
							R.string.del_no_messnotredbyfriend),
					Toast.LENGTH_LONG).show();
		}
	}
}
