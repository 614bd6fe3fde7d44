/*
 * Ties a vote's server call and its on-screen result to the shared vote animation: the animation's
 * start fires a VoteTask for the row's id, and its end shows the filled heart and the new count.
 * The end step also writes the icon and count into the VoteItem, so getView redraws them when the
 * row is recycled, then toasts the votes left.
 */
package com.cybevia.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.cybevia.R;

final class VoteAnimationListener implements Animation.AnimationListener {
	final VoteClickListener parent;
	private final VoteItem row;
	private final View view;
	private final TextView countView;
	private final String newCount;

	VoteAnimationListener(VoteClickListener parent, VoteItem row, View view, TextView countView, String newCount) {
		this.parent = parent;
		this.row = row;
		this.view = view;
		this.countView = countView;
		this.newCount = newCount;
	}

	@Override public final void onAnimationEnd(Animation arg0) {
		view.setBackgroundResource(R.drawable.ic_heartvotefill);
		row.iconRes = R.drawable.ic_heartvotefill;
		countView.setText(newCount);
		row.votes = newCount;
		Toast.makeText(parent.adapter.context, parent.adapter.context.getResources().getString(R.string.vote_toastcompteur)+" " + parent.adapter.remainingVotes + " votes",
				Toast.LENGTH_SHORT).show();
	}

	@Override public final void onAnimationRepeat(Animation arg0) {}

	@Override public final void onAnimationStart(Animation arg0) {
		String id = row.id;
		VoteTask voteTask= new VoteTask(parent.adapter);
		voteTask.execute(new String[]{id});
	}
}
