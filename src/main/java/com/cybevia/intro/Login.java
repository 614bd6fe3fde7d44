/*
 * Shows the login form and holds the state the login helpers use: email and password fields, an
 * error label, and a ServerClient for stored preferences. The form is prefilled from saved
 * credentials when both look plausible. Click and focus handling live in separate listener classes
 * that receive this activity. getRegistrationId, checkPlayServices and getAppVersion support push
 * registration: a stored registration id counts only if it was saved with the current version
 * code. Back always returns to the intro pager.
 */
package com.cybevia.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.cybevia.R;
import com.cybevia.amain.MainActivity;
import com.cybevia.utils.ServerClient;

public class Login extends Activity {
    EditText emailField, passwordField;
    TextView errorText;
    Context context;

    String savedEmail, savedPassword;
    String senderId = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcmClient;
    String regId;
    ServerClient serverClient;

    static String KEY_SUCCESS = "success";
    static String KEY_UNIQUE_ID = "unique_id";
    static String KEY_NAME = "name";
    static String KEY_EMAIL = "email";
    static String KEY_CREATED_AT = "created_at";
    static String KEY_STATUS= "status";
    static String KEY_PIC_URL= "picurl";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        emailField = (EditText) findViewById(R.id.loginEmail);
        passwordField = (EditText) findViewById(R.id.loginPassword);
        errorText = (TextView) findViewById(R.id.login_error);

        context = getApplicationContext();

        serverClient = new ServerClient(context);


        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "ralewayregular.ttf");

        //get saved identifiers if available
        try
        {
            // A null preference throws at length() below and is caught, as is any other failure,
            // so the fields simply stay empty.
            String storedEmail = serverClient.getPreference("loginemail");
            String storedPassword = serverClient.getPreference("loginpwd");

            // Both values must pass for either to be filled: a 4-character email with a
            // 3-character password is filled in, while a 3-character email leaves both fields
            // blank.
            if(storedEmail.length()>3 && storedPassword.length()>2)
            {
                emailField.setText(storedEmail);
                passwordField.setText(storedPassword);
            }
        }
        catch (Exception e)
        {
            //do nothing
        }

        emailField.setOnFocusChangeListener(new EmailFocusListener(this));

        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

        //login button
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setTypeface(typeface);

        //click action
        btnLogin.setOnClickListener(new LoginClickListener(this));

        //set listener onclick pour le text gotomdpoublie
        final TextView btnShowmdpoublie = (TextView) findViewById(R.id.tv_gotomdpoublie);

        btnShowmdpoublie.setOnClickListener(new ForgotPasswordClickListener(this));

    }

    @Override
    public void onBackPressed(){
            // FLAG_ACTIVITY_NO_HISTORY keeps the intro screen out of the back stack once it is
            // left, and finish removes this login screen so Back does not return to it.
            Intent intentback = new Intent(Login.this, Introviewpager.class);
            intentback.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intentback);
            finish();

    }

    /**
     * Returns an empty string when no id is stored, or when the version saved under key "8"
     * differs from the current versionCode. The Integer.MIN_VALUE default means a missing version
     * entry also marks the id as stale.
     */
    String getRegistrationId(Context context) {

        SharedPreferences prefs = getPrefs();

        String registrationId = prefs.getString("REG_ID", "");

        if (registrationId.isEmpty()) {
            return "";
        }

        int registeredVersion = prefs.getInt("8", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * Returns true only when Play services report SUCCESS. A recoverable status shows the
     * library's error dialog. Any other status shows a toast and finishes this activity. Both
     * failure paths return false.
     */
    boolean checkPlayServices() {
        boolean check = true;
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                GooglePlayServicesUtil.getErrorDialog(result, this).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.ggplayservice_notavailable), Toast.LENGTH_LONG).show();
                finish();
            }

            check = false;
        }
        return check;
    }

    /**
     * Opens the private preferences file named after MainActivity's simple name, which is the same
     * file Registerp1 uses, so the stored registration id is shared between the two screens.
     */
    final SharedPreferences getPrefs() {

        return
                getSharedPreferences(MainActivity.class.getSimpleName(),
                        Context.MODE_PRIVATE);
    }

    /**
     * Reads the versionCode of this app's own package. A NameNotFoundException is rethrown as an
     * unchecked RuntimeException and propagates to the caller.
     */
    static int getAppVersion(Context context) {

        try {

            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);


            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            throw new RuntimeException("Could not get package name: " + e);
        }
    }


}
