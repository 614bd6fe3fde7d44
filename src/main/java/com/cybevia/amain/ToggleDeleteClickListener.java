/*
 * More-options handler on a received message: each click flips the delete container between gone
 * and visible, together with the fragment's deleteVisible flag, and each show attaches a new
 * DeleteMessageClickListener to the container.
 */
package com.cybevia.amain;

import android.view.View;
import android.widget.LinearLayout;

import com.cybevia.R;

final class ToggleDeleteClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;

	ToggleDeleteClickListener(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onClick(View v) {
		final LinearLayout deleteLayout = (LinearLayout) owner.rootView
				.findViewById(R.id.tome_deletecontainer);
		if (owner.deleteVisible) {
			deleteLayout.setVisibility(View.GONE);
			owner.deleteVisible = false;
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
			owner.deleteVisible = true;
			deleteLayout.setOnClickListener(new DeleteMessageClickListener(this));
		}
	}
}
