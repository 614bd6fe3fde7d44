/*
 * Requests every message for the current user on a worker thread, then on the UI thread passes the
 * reply to syncMessages and redraws the messages. A null response shows the server error instead.
 * A reply without messrefreshdata throws a JSONException, which is caught, so nothing is synced or
 * redrawn.
 */
package com.cybevia.amain;

import android.os.AsyncTask;

import com.cybevia.utils.ServerClient;
import com.cybevia.utils.ServerResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagesRefreshTask extends AsyncTask {
   final MainActivity activity;

   public MessagesRefreshTask(MainActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      ServerClient prefsManager = this.activity.prefsManager;
      String myId = this.activity.myId;
      List requestParams = new ArrayList();
      requestParams.add(new BasicNameValuePair("tag", "getallmessages"));
      requestParams.add(new BasicNameValuePair("MEID", myId));
      return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/index.php", requestParams, prefsManager.context);
   }

   protected final void onPostExecute(Object result) {
      JSONObject response = (JSONObject)result;

      try {
         if(response != null) {
            JSONObject data = response.getJSONObject("messrefreshdata");
            (new ServerResponseHandler(this.activity.appContext)).syncMessages(data);
            // Redrawing comes after the sync so it follows the new data. Unlike BigRefreshTask,
            // the redraw is skipped when the request or parsing fails.
            this.activity.refreshMessages();
         } else {
            this.activity.prefsManager.showServerError();
         }
      } catch (JSONException e) {
         ;
      }
   }
}
