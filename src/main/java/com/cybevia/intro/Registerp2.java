/*
 * Runs the second registration step, where the user confirms a phone number. It reads name, email,
 * password and push registration id from the intent extras, prefills the phone field with the SIM
 * line number when the device reports one, and stores the country code. Focus handling and
 * submission go to PhoneFocusListener and PhoneSubmitListener, which receive this activity and its
 * package-visible fields.
 */
package com.cybevia.intro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.TrackerType;

public class Registerp2 extends Activity {

    EditText phoneField;
    Context context;
    ServerClient serverClient;
    /**
     * status and phone are not assigned in onCreate.
     */
    String name, email, pwd, regId, status, phone;
    String countryCode;

    TextView errorText;

    static String KEY_SUCCESS = "success";
    static String KEY_UNIQUE_ID = "unique_id";
    static String KEY_NAME = "name";
    static String KEY_EMAIL = "email";
    static String KEY_CREATED_AT = "created_at";
    static String KEY_STATUS = "status";
    static String KEY_PIC_URL= "picurl";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.registerp2);


        Bundle extras = getIntent().getExtras();
        // Without extras, all four values stay null; getString also returns null for any single
        // missing key.
        if (extras != null) {
            name = extras.getString("name");
            email = extras.getString("email");
            pwd = extras.getString("pwd");
            regId = extras.getString("regid");
        }

        context = getApplicationContext();
        serverClient = new ServerClient(context);

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "ralewayregular.ttf");

        TextView txtdesc = (TextView) findViewById(R.id.intro_registerp2textdesc);
        txtdesc.setTypeface(typeface);

        TextView txtdesc2 = (TextView) findViewById(R.id.intro_registerp2textdesc2);
        txtdesc2.setTypeface(typeface);

        // Error
        errorText = (TextView) findViewById(R.id.regphone_error);

        phoneField = (EditText) findViewById(R.id.et_registerp2_registernumber);
        phoneField.setTypeface(typeface);

        //track page using google analytics
        Analytics application = (Analytics) getApplication();
        Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName("intro_registerp2");
        HitBuilders.AppViewBuilder appViewBuilder = new HitBuilders.AppViewBuilder();
        tracker.send(appViewBuilder.build());


        //récup du num SimCard en cours

        try {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String lineNumber = telephonyManager.getLine1Number();

            // Prefills only when the device reports a number; a null result leaves the field empty
            // for manual entry.
            if (lineNumber != null) {
                phoneField.setText(lineNumber);

            }
        } catch (Error err) {
        }


        //récupérer le code pays
        String code = serverClient.getCountryCode(context);
        // Assigned only for a non-null code; otherwise countryCode keeps its default of null.
        if (code != null) {
            countryCode = code;
        }


        phoneField.setOnFocusChangeListener(new PhoneFocusListener(this));


        // Submit
        TextView registerSubmitButton = (TextView) findViewById(R.id.tv_registerp2_next);
        registerSubmitButton.setTypeface(typeface);

        registerSubmitButton.setOnClickListener(new PhoneSubmitListener(this));
    }
}
