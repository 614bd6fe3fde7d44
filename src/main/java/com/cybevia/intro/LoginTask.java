/*
 * Runs the login request off the main thread and applies the reply on it. onPreExecute hides the
 * keyboard and shows a progress dialog. doInBackground may first obtain and store a GCM
 * registration id, then calls the server client's login with the saved credentials. onPostExecute
 * reads the JSON reply and either saves the session, rebuilds local data and opens MainActivity,
 * or shows an error.
 */
package com.cybevia.intro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.cybevia.R;
import com.cybevia.amain.MainActivity;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerResponseHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends AsyncTask {

    final Login login;
    private ProgressDialog dialog;
    /**
     * Set only when a new registration id was obtained and stored during this run; otherwise the
     * login call receives an empty id.
     */
    private boolean registered;

    LoginTask(Login login) {
        this.registered = false;
        this.login = login;
    }

    protected final Object doInBackground(Object... arg0) {
        return performLogin();
    }

    protected final void onPostExecute(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            // A null reply shows the generic server error. A reply without the success key makes
            // getString throw JSONException, and the catch below handles that with the same error.
            if (jsonResponse == null || jsonResponse.getString(Login.KEY_SUCCESS) == null) {
                this.dialog.dismiss();
                this.login.serverClient.showServerError();
                return;
            }
            // success arrives as text: "1" means logged in, "0" means wrong credentials, and any
            // other number gives a generic retry message.
            int loginStatus = Integer.parseInt(jsonResponse.getString(Login.KEY_SUCCESS));
            if (loginStatus == 1) {
                // The preferences are written before the "user" object is read, so a reply without
                // it still leaves them stored before control falls to the catch.
                this.login.serverClient.setPreference("loginemail", this.login.savedEmail);
                this.login.serverClient.setPreference("loginpwd", this.login.savedPassword);
                this.login.serverClient.setPreference("processtodo", "yes");
                DatabaseHelper db = DatabaseHelper.getInstance(this.login.context);
                JSONObject userDetails = jsonResponse.getJSONObject("user");
                // clearAll runs before insertLogin and before the contact and message syncs that
                // follow, so those writes are not wiped.
                DatabaseHelper.getInstance(this.login.context).clearAll();
                db.insertLogin(userDetails.getString(Login.KEY_NAME), userDetails.getString(Login.KEY_EMAIL), userDetails.getString(Login.KEY_UNIQUE_ID), userDetails.getString(Login.KEY_CREATED_AT), userDetails.getString(Login.KEY_STATUS), userDetails.getString(Login.KEY_PIC_URL), "8");
                this.login.serverClient.setPreference("me_prenom", userDetails.getString(Login.KEY_NAME));
                this.login.serverClient.setPreference("profilepicurl", userDetails.getString(Login.KEY_PIC_URL));
                this.login.serverClient.setPreference("wasUserWelcomed", "no");
                // Contacts and messages from bigrefreshdata are synced before MainActivity starts.
                // The pending friend-request count goes to it as the pendingfrq extra.
                JSONObject refreshData = jsonResponse.getJSONObject("bigrefreshdata");
                ServerResponseHandler responseHandler = new ServerResponseHandler(this.login.context);
                responseHandler.syncContacts(refreshData);
                responseHandler.syncMessages(refreshData);
                String friendRequestCount = ServerResponseHandler.getFriendRequestCount(refreshData);
                this.dialog.dismiss();
                Intent i = new Intent(this.login, MainActivity.class);
                i.putExtra("process", "fromloginorfromregister");
                i.putExtra("pendingfrq", friendRequestCount);
                // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, so back
                // from it does not return to the intro or login screens; finish() also ends this
                // Login.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.login.startActivity(i);
                this.login.finish();
            } else if (loginStatus == 0) {
                this.dialog.dismiss();
                this.login.errorText.setText(R.string.login_incorrect);
            } else {
                this.dialog.dismiss();
                this.login.errorText.setText("pb occured please try again");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.dialog.dismiss();
            this.login.serverClient.showServerError();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        ((InputMethodManager) this.login.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.login.passwordField.getWindowToken(), 0);
        this.dialog = new ProgressDialog(this.login);
        this.dialog.setTitle("Contacting Servers");
        this.dialog.setMessage("Logging in ...");
        this.dialog.setIndeterminate(false);
        // Being cancelable only lets the user dismiss the dialog with back; the task keeps running
        // and onPostExecute still fires.
        this.dialog.setCancelable(true);
        this.dialog.show();
    }

    /**
     * Returns the server client's login reply. Registration is tried only when Play Services are
     * available and no id is stored yet. An IOException from register is swallowed, and the login
     * then goes ahead with an empty id.
     */
    private JSONObject performLogin() {
        // Register with GCM when no registration id is stored yet
        if (login.checkPlayServices()) {
            this.login.gcmClient = GoogleCloudMessaging.getInstance(this.login.context);
            this.login.regId = login.getRegistrationId(this.login.context);
            if (this.login.regId.isEmpty()) {
                try {
                    if (this.login.gcmClient == null) {
                        this.login.gcmClient = GoogleCloudMessaging.getInstance(this.login.context);
                    }
                    this.login.regId = this.login.gcmClient.register(this.login.senderId);
                    SharedPreferences prefs = this.login.getPrefs();
                    int appVersion = Login.getAppVersion(this.login.context);
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit() writes synchronously, which is acceptable here because this code
                    // runs on the background thread. The id and the app version are stored
                    // together.
                    editor.putString("REG_ID", this.login.regId);
                    editor.putInt("8", appVersion);
                    editor.commit();
                    this.registered = true;
                } catch (IOException ex) {
                }
            }
        }
        if (this.registered) {
            return this.login.serverClient.login(this.login.savedEmail, this.login.savedPassword, this.login.regId);
        }
        return this.login.serverClient.login(this.login.savedEmail, this.login.savedPassword, "");
    }
}
