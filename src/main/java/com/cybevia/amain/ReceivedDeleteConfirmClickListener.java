package com.cybevia.amain;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.cybevia.utils.ServerResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Yes" of the delete dialog of a received message: deletes it on the server, then closes the card,
 * as DeleteMessageTask does for a sent message.
 */
final class ReceivedDeleteConfirmClickListener implements View.OnClickListener {
	final ReadMessageFragment owner;
	private final Dialog dialog;

	ReceivedDeleteConfirmClickListener(ReadMessageFragment f, Dialog dialog) {
		owner = f;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		new AsyncTask<String, Void, JSONObject>() {
			@Override
			protected void onPreExecute() {
				owner.dialog = new ProgressDialog(owner.getActivity());
				owner.dialog.setTitle("Deleting");
				owner.dialog.show();
			}

			@Override
			protected JSONObject doInBackground(String... args) {
				return owner.activity.prefsManager.deleteMessage(args[0], args[1]);
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				owner.dialog.dismiss();
				try {
					if (json != null) {
						final JSONObject jsonDeleteResult = json.getJSONObject("deleteresult");
						if (jsonDeleteResult.getString("deletestatus").equals("deletesuccess")) {
							new ServerResponseHandler(owner.activity.appContext).syncMessages(jsonDeleteResult);
							owner.activity.refreshMessages();
							owner.closeMessage();
						} else {
							Toast.makeText(owner.activity, "Error deleting message, please try again ",
									Toast.LENGTH_LONG).show();
						}
					} else {
						owner.activity.prefsManager.showServerError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute(owner.myId, owner.messageId);
	}
}
