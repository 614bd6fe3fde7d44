package com.cybevia.amain;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.IBinder;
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

	private ProfileUpdateTask(EditPersonalInfo activity)
	{
		this.activity = activity;
	}

	ProfileUpdateTask(EditPersonalInfo activity, byte paramByte)
	{
		this(activity);
	}

	protected final Object doInBackground(Object[] params)
	{
		String[] arrayOfString = (String[])params;
		String newName = arrayOfString[0];
		String newMail = arrayOfString[1];
		String loginpwd = activity.serverClient.getPreference("loginpwd");
		String myId = DatabaseHelper.getInstance(activity.context).getUid();
		ServerClient localServerClient = activity.serverClient;
		List localList = new ArrayList();
		localList.add(new BasicNameValuePair("tag", "updateinfo"));
		localList.add(new BasicNameValuePair("MEID", myId));
		localList.add(new BasicNameValuePair("lsd", loginpwd));
		localList.add(new BasicNameValuePair("newname", newName));
		localList.add(new BasicNameValuePair("newmail", newMail));
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php", localList, localServerClient.context);
	}

	protected final void onPostExecute(Object result)
	{
		JSONObject localJSONObject3 = (JSONObject)result;
		try
		{
			if (localJSONObject3 != null)
			{
				this.progressDialog.dismiss();
				String str1 = localJSONObject3.getString("success");
				if (str1 != null)
				{
					String str2 = localJSONObject3.getString("success");
					String str3 = "infosuccessfulyupdated";
					boolean bool = str2.equalsIgnoreCase(str3);
					if (bool)
					{
						this.activity.serverClient.setPreference("loginemail", this.activity.email);
						this.activity.serverClient.setPreference("me_prenom", this.activity.firstName);
						this.activity.nameField.setText(this.activity.firstName);
						this.activity.emailField.setText(this.activity.email);
						Context localContext = this.activity.context;
						int i = R.string.settings_updateinfo_success;
						String str4 = this.activity.getString(i);
						Toast.makeText(localContext, str4, Toast.LENGTH_LONG).show();
					}else Toast.makeText(this.activity.context, "We could not update your profile, please check your account information", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				this.progressDialog.dismiss();
				this.activity.serverClient.showServerError();
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
			this.activity.serverClient.showServerError();
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		IBinder localIBinder = this.activity.nameField.getWindowToken();
		((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(localIBinder, 0);
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setTitle("Contacting Servers");
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}
}
