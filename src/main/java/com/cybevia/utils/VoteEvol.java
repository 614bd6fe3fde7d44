/*
 * Activity that reads the stored votesrestants count, shows a thank-you when it is "0" and stores
 * "4" when it is absent. It then starts VoteEvolLoader if the device is online, or shows a
 * no-internet toast otherwise.
 */
package com.cybevia.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.cybevia.R;

import java.util.ArrayList;

public class VoteEvol extends Activity {
	ArrayList voteList = new ArrayList();
	ServerClient storage;
	String remainingVotes;
	String itemVotes;
	String itemDetail;
	String itemId;
		
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.voteevol_layout);
		storage = new ServerClient(getApplicationContext());
		remainingVotes = storage.getPreference("votesrestants");
		TextView textview = (TextView) findViewById(R.id.tv_vote_feedback);
		// Null and empty both take the seeding branch; any nonzero value leaves the feedback text
		// unchanged.
		if (remainingVotes != null && !remainingVotes.isEmpty()) {
			if (remainingVotes.equals("0"))
				textview.setText(getResources().getString(R.string.vote_feedbackthx));
		} else {
			storage.setPreference("votesrestants", "4");
		}
		NetworkChecker networkchecker = new NetworkChecker(getApplicationContext());
		if (networkchecker.isOnline())
			(new VoteEvolLoader(this)).execute(new String[0]);
		else
			Toast.makeText(getApplicationContext(), getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
	}

}
