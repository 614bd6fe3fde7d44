/*
 * Deletes a sent message off the UI thread and updates the screen from the server's reply.
 * onPreExecute stores a progress dialog in the fragment's dialog field, doInBackground hands the
 * ids to the prefs manager, and onPostExecute dismisses that dialog before reading the JSON. On
 * success the reply is synced locally, the message list refreshed and the message animated out.
 */
package com.cybevia.amain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cybevia.utils.ServerResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteMessageTask extends AsyncTask<String, Void, JSONObject> {
	final SentMessageFragment owner;

	public DeleteMessageTask(SentMessageFragment f) {
		owner = f;
	}

	@Override
	protected final JSONObject doInBackground(String... args) {
		final String myId = args[0];
		final String messId = args[1];
		return owner.activity.prefsManager.deleteMessage(myId,
				messId);
	}

	@Override
	protected final void onPostExecute(JSONObject json) {
		super.onPostExecute(json);
		try {
			if (json != null) {
				owner.dialog.dismiss();
				final JSONObject jsonDeleteResult = json
						.getJSONObject("deleteresult");
				final String deleteStatus = jsonDeleteResult
						.getString("deletestatus");
				// Any other status keeps the message and shows a retry toast; a missing key throws
				// JSONException, which is only logged, after the dialog has already been
				// dismissed.
				if (deleteStatus.equals("deletesuccess")) {
					final ServerResponseHandler srh = new ServerResponseHandler(
							owner.activity.appContext);
					srh.syncMessages(jsonDeleteResult);
					owner.activity.refreshMessages();
					owner.animateMessageOut();
				} else {
					Toast.makeText(owner.activity,
							"Error deleting message, please try again ",
							Toast.LENGTH_LONG).show();
				}
			} else {
				owner.dialog.dismiss();
				owner.activity.prefsManager.showServerError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.dialog = new ProgressDialog(owner.getActivity());
		owner.dialog.setTitle("Deleting");
		owner.dialog.show();
	}
}
