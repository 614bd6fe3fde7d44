/*
 * Click handler on a received message's delete area that reaches the ReadMessageFragment through
 * its owner's owner. It opens the delete confirmation only when friendStatus is "1" (any case);
 * otherwise it shows a long toast.
 */
package com.cybevia.amain;

import android.view.View;
import android.widget.Toast;

import com.cybevia.R;

final class DeleteMessageClickListener implements View.OnClickListener {
	final ToggleDeleteClickListener owner;

	DeleteMessageClickListener(ToggleDeleteClickListener f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		if (owner.owner.friendStatus != ""
				&& owner.owner.friendStatus.equalsIgnoreCase("1")) {
			owner.owner.showDeleteConfirm();
		} else {
			Toast.makeText(
					owner.owner.activity,
					owner.owner.getResources().getString(
							R.string.del_no_messnotredbyfriend),
					Toast.LENGTH_LONG).show();

		}
	}
}
