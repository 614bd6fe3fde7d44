/*
 * Sends a text-only message in the background through prefsManager.sendNewMessage. When the reply
 * carries the success token, it records a marker row and a content row for the returned id in the
 * local database. doInBackground returns that id, or null on any failure. onPostExecute shows the
 * server error for null; otherwise it shows a success toast, marks the fragment sent and closes
 * the form.
 */
package com.cybevia.amain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cybevia.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageSendTask extends AsyncTask
{
	final SendMessageFragment fragment;
private ProgressDialog progressDialog;
public MessageSendTask(SendMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	private String sendMessage(String[] params)
	{
		// params[0] is the message text passed by SendMessageClick.
		String message = params[0];
		try
		{
			// Type "0" and link "0" are sent for text, unlike the "1" and uploaded link used by
			// ImageUploadTask; the local content row stores "nourl" as its link.
			JSONObject response = this.fragment.activity.prefsManager.sendNewMessage(this.fragment.myId, this.fragment.targetUid, this.fragment.latitude, this.fragment.longitude, message, "0", "0");
			// A reply without a success key throws JSONException, which is caught here, so that
			// case also ends in null.
			if (response != null && response.getString("success").equalsIgnoreCase("sentsucess"))
			{
				String messageId = response.getJSONObject("data").getString("id");
				this.fragment.activity.dbManager.insertMarker(messageId, this.fragment.myId, this.fragment.targetUid, "0", this.fragment.latitude, this.fragment.longitude);
				this.fragment.activity.dbManager.insertMessageContent(messageId, "0", message, "nourl", "0");
				return messageId;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	return  null;
	}

	protected final Object doInBackground(Object[] params)
	{
		return sendMessage((String[]) params);
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((String)result);
		this.progressDialog.dismiss();
		// null covers a null reply, a wrong token and JSON errors alike, and all three show the
		// same server error.
		if (result == null)
		{
			this.fragment.activity.prefsManager.showServerError();
			return;
		}
		Toast.makeText(this.fragment.activity.appContext, this.fragment.getString(R.string.map_activity_sentsuccess), Toast.LENGTH_LONG).show();
		this.fragment.sent = true;
		this.fragment.clearInputs();
		this.fragment.closeMessage();
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(this.fragment.activity);
		this.progressDialog.setTitle(this.fragment.getString(R.string.map_activity_sending));
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}
}
