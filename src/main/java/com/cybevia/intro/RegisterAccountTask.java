/*
 * Creates the user's account on the server and, on success, sets up local state and moves on to
 * the tutorial. onPreExecute shows a progress dialog and hides the keyboard. doInBackground posts
 * the values gathered on Registerp2 with tag "register". onPostExecute reads the JSON success
 * field and either stores credentials, the user row and synced data before starting Tuto, or shows
 * an error. The success, error and JSON-failure paths each dismiss the progress dialog.
 */
package com.cybevia.intro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.cybevia.R;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.ServerResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterAccountTask extends AsyncTask<Object, Object, Object> {
	final Registerp2 phoneActivity;
	private ProgressDialog progressDialog;

	RegisterAccountTask(Registerp2 phoneActivity) {
		this.phoneActivity = phoneActivity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// Every request value comes from a Registerp2 field that must be filled before the task
		// runs; phone is set by PhoneSubmitListener before the confirmation dialog appears.
		ServerClient serverClient = phoneActivity.serverClient;
		String name = phoneActivity.name;
		String email = phoneActivity.email;
		String password = phoneActivity.pwd;
		String phone = phoneActivity.phone;
		String locale = phoneActivity.countryCode;
		String regId = phoneActivity.regId;
		List params = new ArrayList();
		params.add(new BasicNameValuePair("tag", "register"));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("locale", locale));
		params.add(new BasicNameValuePair("regid", regId));
		// The parser's result goes unchanged to onPostExecute, which casts it to JSONObject and
		// treats null as a server error.
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php", params, serverClient.context);
	}

	@Override
	protected final void onPostExecute(Object arg) 
	{
		JSONObject json = (JSONObject) arg;
		try {
			// json success tag
			if (json != null && json.getString(Registerp2.KEY_SUCCESS) != null) 
			{
				String res = json.getString(Registerp2.KEY_SUCCESS);
	
				// The success field holds a number as text. "1" means the account was created, "0"
				// shows the phone-already-exists message, and any other number shows the
				// missing-parameter message.
				if (Integer.parseInt(res) == 1) 
				{
					// Email and password are saved as login preferences before the local database
					// is reset.
					phoneActivity.serverClient.setPreference("loginemail",phoneActivity.email);
					phoneActivity.serverClient.setPreference("loginpwd",phoneActivity.pwd);

					DatabaseHelper db = DatabaseHelper.getInstance(phoneActivity.context);
					JSONObject userDetails = json.getJSONObject("user");
					
					// clearAll runs before insertLogin, so whatever it removes cannot include the
					// row inserted next.
					DatabaseHelper.getInstance(phoneActivity.context).clearAll();
					db.insertLogin(userDetails.getString(Registerp2.KEY_NAME),
								userDetails.getString(Registerp2.KEY_EMAIL),
								userDetails.getString(Registerp2.KEY_UNIQUE_ID),
								userDetails.getString(Registerp2.KEY_CREATED_AT),
								userDetails.getString(Registerp2.KEY_STATUS),
								userDetails.getString(Registerp2.KEY_PIC_URL),
								"8");
					
					phoneActivity.serverClient.setPreference("me_prenom",userDetails.getString(Registerp2.KEY_NAME));
		            phoneActivity.serverClient.setPreference("profilepicurl",userDetails.getString(Registerp2.KEY_PIC_URL));
		            
					// The bigrefreshdata object feeds the contact and message sync and supplies
					// the pending friend request count, which Tuto receives as the pendingfrq
					// extra.
					JSONObject refreshData = json.getJSONObject("bigrefreshdata");
					ServerResponseHandler responseHandler = new ServerResponseHandler(phoneActivity.context);
					
		            responseHandler.syncContacts(refreshData);
		            responseHandler.syncMessages(refreshData);
		            String friendRequestCount = ServerResponseHandler.getFriendRequestCount(refreshData);
					
					this.progressDialog.dismiss();	
					
					// Launch tuto screen
					Intent intent = new Intent(phoneActivity.context, Tuto.class);
					intent.putExtra("pendingfrq", friendRequestCount);
					// CLEAR_TASK together with NEW_TASK replaces the current task, so Back cannot
					// return to the registration screens; NO_HISTORY drops Tuto itself once the
					// user leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					phoneActivity.startActivity(intent);
					phoneActivity.finish();
					
				} else if (Integer.parseInt(res) == 0) {
					this.progressDialog.dismiss();
					phoneActivity.errorText.setText(R.string.register_error_phonealreadyexists);
				} else {
					this.progressDialog.dismiss();
					phoneActivity.errorText.setText(R.string.register_error_regmissingparam);
				}
	
			} else {
				this.progressDialog.dismiss();
				phoneActivity.serverClient.showServerError();
			}
		}catch (JSONException e) {
			e.printStackTrace();
			this.progressDialog.dismiss();
			phoneActivity.serverClient.showServerError();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// The dialog is created here on the UI thread and dismissed in onPostExecute; AsyncTask
		// runs onPreExecute first, so the field is set before any result arrives.
		this.progressDialog = new ProgressDialog(phoneActivity);
		this.progressDialog.setTitle("Contacting Servers");
		this.progressDialog.setMessage("Creating your account ...");
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();

		InputMethodManager inputManager = (InputMethodManager) phoneActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(phoneActivity.phoneField.getWindowToken(), 0);
	}
}
