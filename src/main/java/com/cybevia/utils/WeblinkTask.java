/*
 * Fetches the blog link in the background and hands it to Inspiration. doInBackground posts an
 * empty parameter list to weblinks.php. onPostExecute stores the reply's "blog" string in the url
 * field and calls loadInspirationPage.
 */
package com.cybevia.utils;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeblinkTask
        extends AsyncTask {
    final Inspiration activity;

    public WeblinkTask(Inspiration inspiration) {
        this.activity = inspiration;
    }

    protected final Object doInBackground(Object[] args) {
        String url = ServerClient.SERVER_PATH + "weblinks.php";
        ServerClient serverClient = new ServerClient(activity.getApplicationContext());

        ArrayList params = new ArrayList<>();

        // The ServerClient is built only to pass its context to the shared jsonParser.
        return ServerClient.jsonParser.postRequest(url, params, serverClient.context);
    }

    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        // A null reply, or one without "blog", leaves the page unloaded; the JSONException is
        // swallowed.
        if (result != null) {
            try {
                String lien = result.getString("blog");
                if (lien != null) {
                    this.activity.url = lien;
                    Inspiration.loadInspirationPage(this.activity);
                }

                return;

            } catch (JSONException e) {
            }
        }
    }
}
