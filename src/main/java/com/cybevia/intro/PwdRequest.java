/*
 * Sets up the password reset request screen. It reads the country code from ServerClient, prefills
 * the phone field with the SIM line number when the device reports one, and gives that field to
 * PhoneVerifyClickListener for the code request. A header tap goes to ToggleSectionClickListener,
 * and a link goes to BackToLoginClickListener. Attempts, codes, phone and email values sit in
 * package-visible fields next to the static isValidEmail check, for use by these listener classes.
 */
package com.cybevia.intro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;
import com.cybevia.utils.ServerClient;

public class PwdRequest extends Activity {

    LinearLayout accordionLayout;
    TextView phoneError,resetStatusText,receiveCodeButton;
    ServerClient serverClient;
    Context context;
    NetworkChecker networkChecker;
    String countryCode;
    String resetCode;
    int attempts;
    String phoneNumber,emailAddress;

    /**
     * Starts false before any header tap reaches ToggleSectionClickListener.
     */
    boolean sectionOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pswd_request);

        context = getApplicationContext();
        networkChecker = new NetworkChecker(context);


        phoneError = (TextView) findViewById(R.id.mdp_regphone_error);

        resetStatusText = (TextView) findViewById(R.id.mdp_retourenvoicode);

        // Counts the code requests sent from this screen.
        attempts=0;

        //récupérer le code pays
        serverClient = new ServerClient(context);
        countryCode = serverClient.getCountryCode(context);



        //autofill with current number
        EditText phoneField = (EditText) findViewById(R.id.et_mdp_phonegetcode);
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String lineNumber = telephonyManager.getLine1Number();

            // Only a null number is skipped; any non-null value, even an empty one, is written
            // into the field.
            if(lineNumber != null )
            {
                phoneField.setText(lineNumber);

            }
        }catch (Error err)
        {
        }

        //request code

        receiveCodeButton = (TextView) findViewById(R.id.tv_receiveverificationcode);
        // The phone field is a local here rather than an activity field, so it is passed to the
        // listener directly.
        receiveCodeButton.setOnClickListener(new PhoneVerifyClickListener(this, phoneField));

        // Pour l'accordéon
        RelativeLayout accordionHeader = (RelativeLayout) findViewById(R.id.mdp_accordeon);
        accordionHeader.setOnClickListener(new ToggleSectionClickListener(this));

        //link return
        TextView returnLogin =(TextView) findViewById(R.id.mdp_gotoLogin);
        // The link view itself is passed along with the activity.
        returnLogin.setOnClickListener(new BackToLoginClickListener(this, returnLogin));
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
