/*
 * Downloads the user's pending friend requests and shows them in FriendRequestsFragment.
 * onPreExecute shows a cancelable progress dialog, and doInBackground posts the user's uid with
 * the getinvites tag. onPostExecute either shows the empty view or rebuilds the fragment's
 * requests list from the friendrequests array and binds a new FriendRequestAdapter to it. Each
 * branch of onPostExecute dismisses the progress dialog, and a null reply or malformed JSON shows
 * the server error.
 */
package com.cybevia.contactmgmt;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.cybevia.R;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class FetchInvitesTask extends AsyncTask{
	
	final FriendRequestsFragment fragment;
	private ProgressDialog progressDialog;	
	/**
	 * It is built in the constructor from fragment.context, so the task should be created after
	 * the fragment's onCreateView has set that context.
	 */
	ServerClient prefs;
	
	public FetchInvitesTask(FriendRequestsFragment fragment){
		this.fragment = fragment;		
		prefs= new ServerClient(fragment.context);
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {	
		
		// The uid stored in the local database identifies the user to the server as MEID.
		String userUid=DatabaseHelper.getInstance(fragment.context).getUid();
		List list = new ArrayList();
		list.add(new BasicNameValuePair("MEID", userUid));
		list.add(new BasicNameValuePair("tag", "getinvites"));
		return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/CPL-Friendrequest.php", list, prefs.context);
	}
	
	@Override
	protected final void onPostExecute(Object arg0){
		
		JSONObject jObj=(JSONObject)arg0;
		if (jObj!=null){
			
			// A 23-character JSON reply means no pending requests, so the list is emptied.
			if (jObj.toString().length() == 23){ // réponse de 23 caractères si aucune demande d'ajout en attente
				fragment.requests.clear();
				// The list view is hidden and the empty text is shown in its place.
				fragment.rootView.findViewById(R.id.listView).setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
				progressDialog.dismiss();
				
			}
			else{
				try {    								
					
					JSONArray jArray = jObj.getJSONArray("friendrequests");
					// Emptied first, so each refresh lists every request once.
					fragment.requests.clear();
					
					for(int i=0; i<jArray.length(); i++){
						
						JSONObject row = jArray.getJSONObject(i);
						// These fragment fields are overwritten on every row, and each
						// FriendRequestItem is built from them before the next row replaces them.
						fragment.requestId=row.getString("requestid");
						fragment.requesterName=row.getString("demandeurname");
						fragment.pictureUrl=row.getString("picurl");
						
						fragment.requests.add(new FriendRequestItem(fragment.requesterName, fragment.requestId, fragment.pictureUrl));
					}
					
					fragment.emptyView.setVisibility(View.GONE);
					progressDialog.dismiss();					
					// Each refresh makes a new adapter around the same requests list instance.
					FriendRequestAdapter adapter=new FriendRequestAdapter(fragment.context, fragment.requests); // fill the view;
					
					fragment.listView =(ListView)fragment.rootView.findViewById(R.id.listView);
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.listView.setItemsCanFocus(false);
					fragment.listView.setAdapter(adapter);


				} catch (JSONException e) {
					e.printStackTrace();
					progressDialog.dismiss();
					// A reply that lacks the friendrequests array, or a row that lacks one of the
					// three fields, lands here.
					prefs.showServerError();
				}				
			}

		}
		else{
			
			progressDialog.dismiss();
			prefs.showServerError();
		}

	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(fragment.context);
		progressDialog.setMessage(fragment.getString(R.string.friendrq_pdialog));
		progressDialog.setIndeterminate(false);
		// The dialog is cancelable, so the user can close it while the request runs; the task
		// still runs and calls dismiss again when it finishes.
		progressDialog.setCancelable(true);
		progressDialog.show();		
	}
	
}
