/*
 * Registers the device with Google Cloud Messaging off the UI thread and stores the returned
 * registration ID on Registerp1 and in its preferences, next to the current app version. On an
 * IOException it asks the activity to show its error dialog instead. The status string it builds
 * is returned but ignored by the empty onPostExecute.
 */
package com.cybevia.intro;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask<Object, Object, Object>
{

	final Registerp1 registerActivity;

	GcmRegisterTask(Registerp1 registerActivity)
	{
		this.registerActivity = registerActivity;
	}

	private String registerInBackground()
	{
		String msg = "";
		try
		{
			// The client is created once and then kept in the activity field, so a retry started
			// by GcmRetryListener reuses it.
			if (registerActivity.gcmClient == null)
			{
				registerActivity.gcmClient = GoogleCloudMessaging.getInstance(this.registerActivity.context);
			}
			this.registerActivity.regId = registerActivity.gcmClient.register(registerActivity.senderId);

			msg = "Success : device registered, registration ID=" + this.registerActivity.regId;

			// sauvegarde @regId  in pref
			SharedPreferences prefs = this.registerActivity.getPrefs();
			int appVersion = Registerp1.getAppVersion(registerActivity.context);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("REG_ID", registerActivity.regId);
			editor.putInt("5", appVersion);
			editor.commit();

		}
		catch (IOException ex)
		{
			msg = "Error :" + ex.getMessage();
			registerActivity.showGcmErrorDialog();
		}

		return msg;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0)
	{
		return registerInBackground();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
	}
}
