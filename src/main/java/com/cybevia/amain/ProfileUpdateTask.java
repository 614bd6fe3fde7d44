/*
 * Posts a name and email change for the signed-in user to the server's updateinfo action in the
 * background, together with the stored user id and saved login value. Back on the UI thread, the
 * JSON reply decides the outcome. The success token saves the new email and first name to
 * preferences and shows them in the form. Another token shows a failure toast. A null reply or a
 * JSON error shows the server error.
 */
package com.cybevia.amain;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileUpdateTask extends AsyncTask
{
	private ProgressDialog progressDialog;
final EditPersonalInfo activity;

	ProfileUpdateTask(EditPersonalInfo activity)
	{
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params)
	{
		// params must hold the new name and then the new email, both as Strings.
		String newName = (String) params[0];
		String newMail = (String) params[1];
		// The saved loginpwd preference is sent as the lsd field, next to the uid read from the
		// database helper.
		String loginpwd = activity.serverClient.getPreference("loginpwd");
		String myId = DatabaseHelper.getInstance(activity.context).getUid();
		List requestParams = new ArrayList();
		requestParams.add(new BasicNameValuePair("tag", "updateinfo"));
		requestParams.add(new BasicNameValuePair("MEID", myId));
		requestParams.add(new BasicNameValuePair("lsd", loginpwd));
		requestParams.add(new BasicNameValuePair("newname", newName));
		requestParams.add(new BasicNameValuePair("newmail", newMail));
		// The result reaches onPostExecute, which casts it to JSONObject and treats null as a
		// server error.
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php", requestParams, activity.serverClient.context);
	}

	protected final void onPostExecute(Object result)
	{
		JSONObject response = (JSONObject)result;
		try
		{
			if (response != null)
			{
				// The dialog is dismissed in both branches before the reply is inspected.
				this.progressDialog.dismiss();
				// A reply without a success key throws JSONException here and lands in the catch,
				// which shows the server error after the dialog is already gone.
				if (response.getString("success") != null)
				{
					if (response.getString("success").equalsIgnoreCase("infosuccessfulyupdated"))
					{
						// Saves activity.email and activity.firstName rather than the
						// doInBackground parameters, so those fields must already hold the
						// submitted values.
						this.activity.serverClient.setPreference("loginemail", this.activity.email);
						this.activity.serverClient.setPreference("me_prenom", this.activity.firstName);
						this.activity.nameField.setText(this.activity.firstName);
						this.activity.emailField.setText(this.activity.email);
						Toast.makeText(this.activity.context, this.activity.getString(R.string.settings_updateinfo_success), Toast.LENGTH_LONG).show();
					}else Toast.makeText(this.activity.context, "We could not update your profile, please check your account information", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				this.progressDialog.dismiss();
				this.activity.serverClient.showServerError();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			this.activity.serverClient.showServerError();
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.nameField.getWindowToken(), 0);
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setTitle("Contacting Servers");
		this.progressDialog.setIndeterminate(false);
		// Back closes only the dialog; the request keeps running and onPostExecute still handles
		// the reply.
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}
}
