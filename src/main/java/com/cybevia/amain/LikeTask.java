package com.cybevia.amain;

import android.os.AsyncTask;

import com.cybevia.utils.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the like of a received message, then marks it liked locally.
 */
final class LikeTask extends AsyncTask<String, Void, JSONObject> {
	final ReadMessageFragment owner;

	LikeTask(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	protected final JSONObject doInBackground(String... args) {
		return owner.activity.prefsManager.messageRequest("likemessage", owner.myId, owner.messageId);
	}

	@Override
	protected final void onPostExecute(JSONObject json) {
		try {
			if (json != null) {
				if (json.getString("success").equals("messageliked")) {
					DatabaseHelper.getInstance(owner.activity.appContext).markContentLiked(owner.messageId);
				}
			} else {
				owner.activity.prefsManager.showServerError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
