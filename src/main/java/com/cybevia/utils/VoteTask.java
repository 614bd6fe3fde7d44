package com.cybevia.utils;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class VoteTask extends AsyncTask {
	final VoteEvolAdapter adapter;
	ServerClient api;

	VoteTask(VoteEvolAdapter adapter) {
		this.adapter = adapter;
		api = new ServerClient(adapter.context);
	}

	@Override
	protected final Object doInBackground(Object... strings) {
		// The caller passes a String[] whose first element is the id.
		final String id = ((String[]) strings)[0];
		return api.getEvols("voter", id);
	}

	@Override
	protected final void onPostExecute(Object json) {
		super.onPostExecute(json);
		try {
			if (json != null) {
				if (((JSONObject) json).getJSONArray("voterequest").getJSONObject(0).getString("result")
						.equals("votedOK")) {
				}
			} else {
				api.showServerError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
