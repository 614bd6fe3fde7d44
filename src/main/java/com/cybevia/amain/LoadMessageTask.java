package com.cybevia.amain;

import android.os.AsyncTask;
import android.view.View;

import com.cybevia.R;
import com.cybevia.utils.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a received message from the server, which marks it read there, and fills the card.
 */
final class LoadMessageTask extends AsyncTask<String, Void, JSONObject> {
	final ReadMessageFragment owner;

	LoadMessageTask(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	protected final JSONObject doInBackground(String... args) {
		return owner.activity.prefsManager.messageRequest("readmessage", owner.myId, owner.messageId);
	}

	@Override
	protected final void onPostExecute(JSONObject json) {
		try {
			if (json != null) {
				if (json.getString("success").equals("messageread")) {
					final JSONObject data = json.getJSONObject("data");
					owner.messageStatus = data.getString("MessStatus");
					owner.messageText = data.getString("Message");
					owner.imageUrl = data.getString("Imurl");
					owner.friendStatus = data.getString("friendstatus");
					owner.likeState = Integer.parseInt(data.getString("Liked"));
					owner.likeImage.setBackgroundResource(owner.likeState == 0 ? R.drawable.ic_pinkheart_stroke
							: R.drawable.ic_pinkheart_fill);
					owner.likeImage.setVisibility(View.VISIBLE);
					final String senderName = data.getString("fromname");
					owner.destinataireView.setText(owner.getString(R.string.fg_messtome_from) + " " + senderName);
					owner.activity.imageLoader.displayImage(data.getString("frompicurl"), owner.senderAvatar);
					owner.statusText.setText(owner.getString(R.string.fg_getmesstome_status0));
					// Media type "0" is text, "1" a photo with its caption and "2" a pensee.
					final String mediaType = data.getString("Mediatype");
					if (mediaType.equals("1")) {
						owner.showImageMessage();
					} else if (mediaType.equals("2")) {
						owner.showReceivedThought(senderName, data.getString("frompicurl"));
					} else {
						owner.mediaTypeText.setText(owner.messageText);
					}
					DatabaseHelper.getInstance(owner.activity.appContext).markMarkerRead(owner.messageId);
				}
			} else {
				owner.activity.prefsManager.showServerError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
