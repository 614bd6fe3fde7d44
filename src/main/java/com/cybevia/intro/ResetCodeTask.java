/*
 * Submits the SMS reset code, the pending id and an email to the reset endpoint in the background,
 * then updates the PwdRequest screen. SendVerificationCodeClickListener starts it with four
 * strings. On codesuccessfulyreset, the email and the entered code are saved as the login
 * preferences, the code section is hidden and the next layout is shown.
 */
package com.cybevia.intro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.cybevia.R;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ResetCodeTask extends AsyncTask {
    final PwdRequest request;
    private ProgressDialog dialog;

    ResetCodeTask(PwdRequest pwdRequest) {
        this.request = pwdRequest;
    }

    protected final Object doInBackground(Object... arg0) {
        // The arguments are read by position: tag, the stored id to validate, the five-character
        // code, then the email. They are sent as tag, idconcerne, codereset and mail.
        String[] args = (String[]) arg0;
        String tag = args[0];
        String idverif = args[1];
        String code = args[2];
        String email = args[3];
        ServerClient serverClient = this.request.serverClient;
        List params = new ArrayList<>();
        params.add(new BasicNameValuePair("tag", tag));
        params.add(new BasicNameValuePair("idconcerne", idverif));
        params.add(new BasicNameValuePair("codereset", code));
        params.add(new BasicNameValuePair("mail", email));
        return ServerClient.jsonParser.postRequest(ServerClient.SERVER_PATH + "introah/processmdp.php", params, serverClient.context);
    }

    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        try {
            if (result != null) {
                String success = result.getString("success");
                if (success != null) {
                    // The dialog is dismissed once for any success value, before a branch is
                    // chosen.
                    this.dialog.dismiss();
                    if (success.equalsIgnoreCase("codesuccessfulyreset")) {
                        this.request.serverClient.setPreference("loginemail", this.request.emailAddress);
                        // The reset code itself is saved as the loginpwd preference, the same key
                        // LoginTask fills with the typed password.
                        this.request.serverClient.setPreference("loginpwd", this.request.resetCode);
                        this.request.accordionLayout.setVisibility(View.GONE);
                        this.request.findViewById(R.id.mdp_linearlayout4).setVisibility(View.VISIBLE);
                    } else if (success.equalsIgnoreCase("unsuccessfulreset")) {
                        // unsuccessfulreset and falserequest each set a message in
                        // resetStatusText; any other value changes nothing beyond closing the
                        // dialog.
                        this.request.resetStatusText.setText("Oups !! Problem with the reset, please contact us : contact@app-backend.example");
                    } else if (success.equalsIgnoreCase("falserequest")) {
                        this.request.resetStatusText.setText(this.request.getResources().getString(R.string.mdp_codefaux));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            // A null reply shows the generic server error.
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
