/*
 * Posts an add-contact request for the number picked in SendSMSActivity and, on success, stores
 * the returned friend locally and shows a confirmation dialog. onPreExecute runs on the UI thread:
 * it loads the user's uid into the activity and converts the destination number to E.164 form
 * using the device country code. doInBackground then posts the tag, name, number, uid and locale
 * as form fields, and onPostExecute reads the JSON reply. onPostExecute unregisters the activity's
 * SMS-sent receiver on every outcome, so that receiver must be registered before this task runs.
 */
package com.cybevia.contactmgmt;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AddContactTask extends AsyncTask{
	
	/**
	 * Set only in onPreExecute, and only when a country code is found; otherwise it is still null
	 * when doInBackground reads it.
	 */
	String phoneNumber;
	final SendSMSActivity activity;

	AddContactTask(SendSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		
		List list = new ArrayList();
		list.add(new BasicNameValuePair("tag", "addct"));
		list.add(new BasicNameValuePair("name", activity.destinationName));
		list.add(new BasicNameValuePair("numtel", this.phoneNumber));
		// userUid is set in onPreExecute, before this runs on the background thread.
		list.add(new BasicNameValuePair("MEID", activity.userUid));
		list.add(new BasicNameValuePair("locale", "XX"));
		// onPostExecute treats a null result as a server error.
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php", list, activity.preferences.context);
	}
	
	@Override
	protected void onPostExecute(Object obj) {
		
		JSONObject jObj = (JSONObject)obj; //Prendre obj et le caster en JSONObject
		// This runs before the reply is examined, so it happens on success, on a failed add and on
		// a parse error.
		activity.unregisterReceiver(activity.smsSentReceiver);
		
		
		try {
			if (jObj != null &&  jObj.getString(SendSMSActivity.SUCCESS) != null){

				// A success value of "1" means the contact was added; any other number leads to
				// the error toast.
				int res = Integer.parseInt(jObj.getString(SendSMSActivity.SUCCESS));
				if (res == 1){
					JSONObject friendObj = jObj.getJSONObject("user");
					String friendName = friendObj.getString("name");
					String friendPic = friendObj.getString("picurl");
					// The friend is saved with the server's uid, both status fields, the creation
					// time and the picture URL before the dialog opens.
					activity.database.insertFriend(friendObj.getString("uid"), friendName, friendObj.getString("status_contact"), friendObj.getString("status_friendship"), friendObj.getString("friendship_created_at"), friendPic);
					activity.showContactAddedDialog(friendName, friendPic);
				}
				else{						
					activity.progressDialog.dismiss();
					Toast.makeText(activity.context, "Oups, problem while adding your contact", Toast.LENGTH_LONG).show();
				}					
			}
			else{
			
				activity.progressDialog.dismiss();
				// Reached only when no JSON came back; a reply without a success field throws
				// instead and is handled below.
				activity.preferences.showServerError();		
			}
		} catch (JSONException e) {						
			e.printStackTrace();
			activity.progressDialog.dismiss();
			Toast.makeText(activity.context, "Oups, problem while adding your contact", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		DatabaseHelper db = DatabaseHelper.getInstance(activity.context);
		// Must run before doInBackground, which sends userUid as MEID.
		activity.userUid = db.getUid();
		
		String userCountryCode = ServerClient.getCountryCode(activity.context);
		
		if (userCountryCode != null) {
			// toE164 rewrites the local number in international form for this country code.
			this.phoneNumber = ServerClient.toE164(activity.destinationNumber, userCountryCode);
		}		
	}	
}
