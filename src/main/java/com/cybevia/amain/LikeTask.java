package com.cybevia.amain;

import android.os.AsyncTask;

import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;
import java.util.List;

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
		final List<a.a.a.b.g> params = new ArrayList<a.a.a.b.g>();
		params.add(new a.a.a.b.g("tag", "likemessage"));
		params.add(new a.a.a.b.g("MEID", owner.userToken));
		params.add(new a.a.a.b.g("MessID", owner.messageId));
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php",
				params, owner.activity.appContext);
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
