/*
 * Fetches a full refresh from the server on a worker thread. On the UI thread it then syncs
 * contacts and messages from the reply and shows the friend-request badge when there are requests.
 * The message reload, contact reload and zoom run after the try block, so they happen even when
 * the response is null or lacks the expected data.
 */
package com.cybevia.amain;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.cybevia.R;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.ServerResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class BigRefreshTask extends AsyncTask {
   final MainActivity activity;

   public BigRefreshTask(MainActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      ServerClient prefsManager = this.activity.prefsManager;
      String myId = this.activity.myId;
      List requestParams = new ArrayList();
      // The server picks the operation from the tag field, and MEID identifies the current user.
      requestParams.add(new BasicNameValuePair("tag", "dobigrefresh"));
      requestParams.add(new BasicNameValuePair("MEID", myId));
      return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php", requestParams, prefsManager.context);
   }

   protected final void onPostExecute(Object result) {
      JSONObject response = (JSONObject)result;

      try {
         if(response != null) {
            JSONObject data = response.getJSONObject("bigrefreshdata");
            ServerResponseHandler handler = new ServerResponseHandler(this.activity.appContext);
            handler.syncContacts(data);
            handler.syncMessages(data);
            String requestCount = ServerResponseHandler.getFriendRequestCount(data);
            // The server sends the literal "zero" when there are no requests; in that case the
            // badge is left as it was, not hidden.
            if(!requestCount.equalsIgnoreCase("zero")) {
               TextView badge = (TextView)this.activity.findViewById(R.id.notif_frq);
               badge.setVisibility(View.VISIBLE);
               String countText = String.valueOf(requestCount);
               badge.setText(countText);
            }
         } else {
            this.activity.prefsManager.showServerError();
         }
      } catch (JSONException e) {
         String errorMessage = "BIG REFRESH ERROR " + e;
      }

      this.activity.refreshMessages();
      this.activity.loadContacts();
      MainActivity.zoomToPushMessage(this.activity);
   }
}
