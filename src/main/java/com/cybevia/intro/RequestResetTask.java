/*
 * Sends the phone number to the password-reset endpoint in the background and shows the outcome on
 * the PwdRequest screen. PhoneVerifyClickListener runs it with two strings: a tag and an E.164
 * number. onPreExecute shows a progress dialog that onPostExecute closes. On success, the server's
 * id to validate is saved under tempidrecup, where SendVerificationCodeClickListener later reads
 * it to submit the SMS code.
 */
package com.cybevia.intro;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;

import com.cybevia.R;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RequestResetTask extends AsyncTask {

    final PwdRequest request;
    private ProgressDialog dialog;

    RequestResetTask(PwdRequest pwdRequest) {
        this.request = pwdRequest;
    }

    protected final Object doInBackground(Object... arg0) {
        // execute must be given a String array with the tag first and the phone second; any other
        // shape fails at the cast or the indexing.
        String[] args = (String[]) arg0;
        String tag = args[0];
        String phone = args[1];
        ServerClient serverClient = this.request.serverClient;
        List params = new ArrayList<>();
        params.add(new BasicNameValuePair("tag", tag));
        params.add(new BasicNameValuePair("phone", phone));
        // The JSON reply goes to onPostExecute on the main thread, which treats null as a server
        // error.
        return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/processmdp.php", params, serverClient.context);
    }

    protected final void onPostExecute(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            if (json != null) {
                String successValue = json.getString("success");
                if (successValue != null) {
                    // createdtempforvalidation means the code was sent. The returned id is stored,
                    // the receive-code button is made unclickable so it cannot send again, and the
                    // status text turns green.
                    if (successValue.equalsIgnoreCase("createdtempforvalidation")) {
                        String idavalider = json.getString("idavalider");
                        this.request.serverClient.setPreference("tempidrecup", idavalider);
                        this.dialog.dismiss();
                        this.request.receiveCodeButton.setClickable(false);
                        this.request.phoneError.setText(this.request.getResources().getString(R.string.mdp_sendsmsok));
                        this.request.phoneError.setTextColor(Color.GREEN);
                    } else if (successValue.equalsIgnoreCase("pbsendingcode")) {
                        this.dialog.dismiss();
                        this.request.phoneError.setText(this.request.getResources().getString(R.string.mdp_pbsendingsms));
                    } else if (successValue.equalsIgnoreCase("pbstatutornumber")) {
                        this.dialog.dismiss();
                        this.request.phoneError.setText(this.request.getResources().getString(R.string.mdp_numpasbon));
                        return;
                    } else {
                        this.dialog.dismiss();
                        this.request.serverClient.showServerError();
                        return;
                    }
                }
                return;
            }
            this.dialog.dismiss();
            this.request.serverClient.showServerError();
        } catch (JSONException e) {
            e.printStackTrace();
            this.dialog.dismiss();
            this.request.serverClient.showServerError();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.dialog = new ProgressDialog(this.request);
        this.dialog.setTitle("Contacting Servers");
        this.dialog.setMessage("Please wait...");
        this.dialog.setIndeterminate(false);
        this.dialog.setCancelable(true);
        this.dialog.show();
    }
}
