/*
 * Removes a friendship on the server in the background, then refreshes local data and reopens the
 * contact screen. onPreExecute shows a progress dialog. doInBackground posts the user's id, the
 * contact id passed as the first argument and a deletect tag. On a deletedfriendship reply,
 * onPostExecute syncs contacts and messages from the bigrefreshdata object before restarting
 * ContactMgmt. A null reply, any other success value or a JSON error dismisses the dialog and
 * shows the server error.
 */
package com.cybevia.contactmgmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.cybevia.R;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.ServerResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AsyncTask requete Annuler amis basé sur le choix de l'utilisateur 
 * 
 */
public final class DeleteContactTask extends AsyncTask {


	/**
	 * Created in onPreExecute and dismissed on every branch of onPostExecute.
	 */
	private ProgressDialog progressDialog;
	final ContactListFragment fragment;
	
	public DeleteContactTask(final ContactListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override protected final Object doInBackground(final Object... args) {
		final DatabaseHelper db = DatabaseHelper.getInstance(fragment.getActivity());
		final String userUid = db.getUid();
		// The argument array must be a String array, as in execute(new String[]{id}), with the
		// contact id first.
		final String[] stringArgs = (String[])args; 
		final String contactid = stringArgs[0];

		final List params = new ArrayList();
		params.add(new BasicNameValuePair("MEID", userUid));
		params.add(new BasicNameValuePair("CTID", contactid));
		params.add(new BasicNameValuePair("tag", "deletect"));
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/CPL-Friendrequest.php", params, fragment.userPrefs.context);
	}

	@Override protected final void onPostExecute(final Object result) {

		final JSONObject jobj = (JSONObject)result;
		try {

			if(jobj != null){

				// Any success value other than "deletedfriendship" is a server error.
				final String res = jobj.getString("success");

				if(res.equalsIgnoreCase("deletedfriendship")){
					final JSONObject jsonBigData = jobj.getJSONObject("bigrefreshdata");

					// sync contacts and messages, then go back to the contact list
					final ServerResponseHandler responseHandler = new ServerResponseHandler(fragment.context);
					// Contacts are synced before messages, and both come from the same
					// bigrefreshdata object.
					responseHandler.syncContacts(jsonBigData);
					responseHandler.syncMessages(jsonBigData);

					// redirection vers la liste des contacts (première page)
					progressDialog.dismiss();
					final Intent intent = new Intent(fragment.getActivity(), ContactMgmt.class);			
					intent.putExtra("processPush", "refreshafterdelete");						 		         	
					// Clearing the task and finishing the current activity leaves only the
					// restarted ContactMgmt, which opens on the contact list page because of the
					// refreshafterdelete extra.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fragment.getActivity().finish();
					fragment.startActivity(intent);
				}
				else{
					progressDialog.dismiss();
					fragment.userPrefs.showServerError();
				}
			}
			else{
										
					progressDialog.dismiss();	
					fragment.userPrefs.showServerError();			
			}
		}
		catch (final JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			fragment.userPrefs.showServerError();
		}
	}

	@Override protected final void onPreExecute() {
		super.onPreExecute();				
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage(fragment.getString(R.string.deletect_process));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();				
	}
}
