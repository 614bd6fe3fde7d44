/*
 * Handles a tap on a row's vote button by spending one vote from the votesrestants preference and
 * starting the vote animation, or by toasting that none remain.
 */
package com.cybevia.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cybevia.R;

final class VoteClickListener implements View.OnClickListener {
	final VoteEvolAdapter adapter;
	private final View view;
	private final VoteItem row;
	private final TextView countView;
	private final String newCount;

	VoteClickListener(VoteEvolAdapter adapter, View view, VoteItem row, TextView countView, String newCount) {
		this.adapter = adapter;
		this.view = view;
		this.row = row;
		this.countView = countView;
		this.newCount = newCount;
	}

	@Override public final void onClick(final View clickedView) {
		// Reread from preferences on each tap, so the value must be an integer string; with 1 left
		// it becomes 0 and is saved before the animation starts.
		adapter.remainingVotes = Integer.parseInt(VoteEvolAdapter.getPreference("votesrestants", adapter.context));
		if (adapter.remainingVotes > 0) {
			adapter.remainingVotes--;
			VoteEvolAdapter.setPreference("votesrestants", String.valueOf(adapter.remainingVotes), adapter.context);
			view.startAnimation(adapter.voteAnimation);
			// Set on the adapter's single animation object, replacing the listener from any
			// earlier tap.
			adapter.voteAnimation.setAnimationListener(new VoteAnimationListener(this, row, view, countView, newCount));
		} else
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.vote_toastnomorevotes),
				Toast.LENGTH_SHORT).show();
	}
}
