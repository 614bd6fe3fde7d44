package com.cybevia.amain;

import android.app.ProgressDialog;
import android.content.Context;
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
		String str = params[0];
		try
		{
			JSONObject localJSONObject = this.fragment.activity.prefsManager.sendNewMessage(this.fragment.myId, this.fragment.targetUid, this.fragment.latitude, this.fragment.longitude, str, "0", "0");
			if (localJSONObject != null && localJSONObject.getString("success").equalsIgnoreCase("sentsucess"))
			{
				JSONObject localJSONObject2 = localJSONObject.getJSONObject("data");
				String str1 = localJSONObject2.getString("id");
				StringBuilder localStringBuilder2 = new StringBuilder("returned ID OK = ");
				StringBuilder localStringBuilder3 = localStringBuilder2.append(str1);
				this.fragment.activity.dbManager.insertMarker(str1, this.fragment.myId, this.fragment.targetUid, "0", this.fragment.latitude, this.fragment.longitude);
				this.fragment.activity.dbManager.insertMessageContent(str1, "0", str, "nourl", "0");
				return str1;
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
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
		if (result == null)
		{
			this.fragment.activity.prefsManager.showServerError();
			return;
		}
		Context localContext = this.fragment.activity.appContext;
		CharSequence i = this.fragment.getString(R.string.map_activity_sentsuccess);
		Toast.makeText(localContext, i, Toast.LENGTH_LONG).show();
		this.fragment.sent = true;
		this.fragment.clearInputs();
		this.fragment.closeMessage();
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		MainActivity localActivity = this.fragment.activity;
		ProgressDialog localProgressDialog = new ProgressDialog(localActivity);
		this.progressDialog = localProgressDialog;
		ProgressDialog localProgressDialog1 = this.progressDialog;
		CharSequence i = this.fragment.getString(R.string.map_activity_sending);
		localProgressDialog1.setTitle(i);
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}
}
