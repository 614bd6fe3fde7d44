/*
 * Sends the user's accept or refuse answer for one friend request, then acts on the server's
 * result. execute takes the choice ("accept" or "refuse") and the request id. onPreExecute shows a
 * progress dialog held by the adapter, doInBackground posts the answer with the user's uid, and
 * onPostExecute reads the result from the first element of the friendrequests array. On
 * acceptance, the task syncs contacts and messages from the reply into the local database and
 * restarts MainActivity in a fresh task. On refusal, it restarts ContactMgmt on the requests page,
 * and both outcomes finish the current ContactMgmt.
 */
package com.cybevia.contactmgmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.cybevia.amain.MainActivity;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.ServerResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendRequestResponseTask extends AsyncTask{
	
	final FriendRequestAdapter adapter;	
	
	FriendRequestResponseTask(FriendRequestAdapter adapter){
		this.adapter=adapter;	
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		
		String[] args=(String[]) arg0;
		DatabaseHelper db = DatabaseHelper.getInstance(adapter.context);
		adapter.userUid=db.getUid();
		// "username" is added only when accepting.
		String tag="ouiounon";
		String choice=args[0];
		String requestId=args[1];
		
		List list = new ArrayList();
		list.add(new BasicNameValuePair("MEID", adapter.userUid));
		list.add(new BasicNameValuePair("tag", tag));
		list.add(new BasicNameValuePair("choix", choice));
		list.add(new BasicNameValuePair("requestid", requestId));
		if (choice.equals("accept")) {
			list.add(new BasicNameValuePair("username", adapter.prefs.getPreference("me_prenom")));
		}
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/CPL-Friendrequest.php", list, adapter.prefs.context);		
	}
	
	@Override
	protected final void onPostExecute(Object jobj){
		
		JSONObject jObj = (JSONObject)jobj;
		super.onPostExecute(jObj);
		
		try {
			if (jObj != null){
				
				// Only the first element is read; a missing or empty array throws JSONException
				// and shows the server error. A result other than the two handled below leaves
				// both dialogs open.
				String status=jObj.getJSONArray("friendrequests").getJSONObject(0).getString("result");
				
				
				if (status.equals("acceptedfrq")){ // Si les données ont été écrites en local, rediriger l'utilisateur sur l'App
					
					JSONObject bigData = jObj.getJSONObject("bigrefreshdata");
					ServerResponseHandler responseHandler=new ServerResponseHandler(adapter.context); // Sync local database
					responseHandler.syncContacts(bigData);
					responseHandler.syncMessages(bigData);
					adapter.prefs.setPreference("processtodo", "yes");
					adapter.progressDialog.dismiss();
					// NEW_TASK combined with CLEAR_TASK empties the back stack before MainActivity
					// starts, and the explicit finish also closes this ContactMgmt.
					adapter.context.startActivity(new Intent(adapter.context,MainActivity.class)
					.putExtra("process", "menuandCTA")
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					((ContactMgmt)adapter.context).finish();
					
				}
				else if (status.equals("refusedfrq")){
					
					Intent intent = new Intent(adapter.context, ContactMgmt.class).putExtra("processPush", "requestpending").addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// The requests page refreshes by itself, so the other pending requests show at once.
					adapter.prefs.setPreference("todo_PageDroiteFG", "refreshFrq");
					adapter.progressDialog.dismiss();
					// The refuse-confirmation dialog is still open here, because
					// ConfirmRefuseListener starts this task without closing it.
					adapter.alertDialog.dismiss();
					adapter.context.startActivity(intent);
					((ContactMgmt)adapter.context).finish();
					
				}	

			}
			else{
				
				adapter.progressDialog.dismiss();
				adapter.prefs.showServerError();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.progressDialog.dismiss();
			adapter.prefs.showServerError();
		}

	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// The dialog is created on the adapter so that both result branches and the error paths
		// can dismiss it from there.
		adapter.progressDialog = new ProgressDialog(adapter.context);
		adapter.progressDialog.setTitle("Loading");    	
		adapter.progressDialog.setIndeterminate(false);
		adapter.progressDialog.setCancelable(true);
		adapter.progressDialog.show();
		
	}	


}
