package com.cybevia.amain;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cybevia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the Pensee in the background and, on success, stores a marker and an empty content row
 * under the returned id, which it returns; it returns null when nothing was stored.
 */
public final class SendPenseeTask extends AsyncTask<String, Void, String> {

    final PenseeFragment penseeFragment;

    public SendPenseeTask(PenseeFragment penseeFragment) {
        this.penseeFragment = penseeFragment;
    }

    private String sendPensee() {
        String returnedId;

        try {
            JSONObject jsonresponsePensee = penseeFragment.activity.prefsManager.sendNewMessage
                    (penseeFragment.activity.myId, penseeFragment.recipientId, String.valueOf(penseeFragment.activity.messageLatLng.latitude),
                            String.valueOf(penseeFragment.activity.messageLatLng.longitude), "", String.valueOf(penseeFragment.penseeType), "0");

            // The response must say "sentsucess", spelled as the server sends it. Anything else,
            // or a JSON error, stores nothing.
            if (jsonresponsePensee != null && jsonresponsePensee.getString("success").equalsIgnoreCase("sentsucess")) {                 //On récup l'ID du message envoyé
                returnedId = jsonresponsePensee.getJSONObject("data").getString("id");
                //On enregistre ces donnees pour le marker
                penseeFragment.activity.dbManager.insertMarker(returnedId, penseeFragment.activity.myId,  penseeFragment.recipientId,"0", String.valueOf(penseeFragment.activity.messageLatLng.latitude),
                        String.valueOf(penseeFragment.activity.messageLatLng.longitude));
                //On enregistre ces donnees pour le container (pensee sans contenu pour le recipient)
                penseeFragment.activity.dbManager.insertMessageContent(returnedId, String.valueOf(penseeFragment.penseeType),  "", "nourl", "0");
                return returnedId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final String doInBackground(String... params) {
        return sendPensee();

    }
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    /**
     * The check mark, the toast and sent = true show only when the server stored the Pensee.
     */
    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            penseeFragment.activity.prefsManager.showServerError();
            return;
        }
        penseeFragment.sent = true;

        ImageView checkImg = (ImageView)penseeFragment.rootView.findViewById(R.id.iv_confirmsendpensee);
        checkImg.setVisibility(View.VISIBLE);

        Toast.makeText(penseeFragment.activity.appContext,penseeFragment.getString(R.string.pensee_envoyee) + " " + penseeFragment.recipientName, Toast.LENGTH_SHORT).show();
    }

}// end of asynctask
