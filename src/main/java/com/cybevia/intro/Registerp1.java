/*
 * Runs the first registration step: name, email and password entry, plus push messaging setup.
 * When online and Play services are available, it reuses a registration id saved for the current
 * app version, or starts a GcmRegisterTask when none is valid. Offline, it only shows a toast.
 * Focus listeners and RegisterSubmitListener receive this activity and its package-visible fields,
 * and showGcmErrorDialog builds the retry prompt. Play services are checked again on every resume.
 */
package com.cybevia.intro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.cybevia.R;
import com.cybevia.amain.MainActivity;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.NetworkChecker;
import com.cybevia.utils.TrackerType;

public class Registerp1 extends Activity {
	EditText nameField, emailField, passwordField;
	Context context;
	String nameValue, emailValue, passwordValue;

	GoogleCloudMessaging gcmClient;
	String senderId = "YOUR_GCM_SENDER_ID";
	String regId;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registerp1);

		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"ralewayregular.ttf");

		// textfields
		nameField = (EditText) findViewById(R.id.registerName);
		nameField.setTypeface(typeface);

		emailField = (EditText) findViewById(R.id.registerEmail);
		emailField.setTypeface(typeface);

		passwordField = (EditText) findViewById(R.id.registerPassword);
		passwordField.setTypeface(typeface);

		context = getApplicationContext();

		// check connectivity
		final NetworkChecker networkChecker = new NetworkChecker(context);

		// Offline, neither the Play services check nor the id lookup runs, so regId stays null
		// rather than empty.
		if (networkChecker.isOnline()) {
			// Check Gcm device
			if (checkPlayServices()) {
				gcmClient = GoogleCloudMessaging.getInstance(Registerp1.this);
				regId = getRegistrationId(context);

				// Empty means nothing stored or stored under another version. Only then is the
				// registration task started, so an id that is still valid skips it.
				if (regId.isEmpty()) {
					final GcmRegisterTask gcmTask = new GcmRegisterTask(Registerp1.this);
					gcmTask.execute();
				}
			}

		} else {
			Toast.makeText(context, getString(R.string.map_activity_nointernet),
					Toast.LENGTH_SHORT).show();

		}

		//track page using google analytics
		Analytics application = (Analytics) getApplication();
		Tracker tracker = application.getTracker(TrackerType.APP_TRACKER);
		tracker.setScreenName("intro_registerp1");
		HitBuilders.AppViewBuilder appViewBuilder = new HitBuilders.AppViewBuilder();
		tracker.send(appViewBuilder.build());

		nameField.setOnFocusChangeListener(new NameFocusListener(this));

		emailField.setOnFocusChangeListener(new RegisterEmailFocusListener(this));

		passwordField.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));


		final TextView nextStepBtn = (TextView) findViewById(R.id.tv_registerp1_next);
		nextStepBtn.setTypeface(typeface);


        nextStepBtn.setOnClickListener(new RegisterSubmitListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the Play services check each time the screen returns to the foreground. The
		// result is ignored here, but a non-recoverable status still finishes the activity.
		checkPlayServices();
	}

	// Offers to retry when GCM registration failed
	void showGcmErrorDialog() {
		// setCancelable(false) keeps Back and outside taps from closing the dialog, so it ends
		// only through Yes (GcmRetryListener) or No (GcmCancelListener).
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.error_gcm));
		builder.setMessage(getResources().getString(R.string.error_gcm_retry)).setCancelable(false)
				.setPositiveButton("Yes", new GcmRetryListener(this))
				.setNegativeButton("No", new GcmCancelListener(this));
		builder.create().show();
	}

	/**
	 * Returns true only on SUCCESS. A recoverable status shows the library dialog; otherwise a
	 * toast appears and the activity finishes. Both failure paths return false.
	 */
	private boolean checkPlayServices() {
		boolean check = true;
		final int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
				this);
		if (result != ConnectionResult.SUCCESS) {

			if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
				GooglePlayServicesUtil.getErrorDialog(result,
						this).show();
			} else {
				Toast.makeText(this, getResources().getString(R.string.ggplayservice_notavailable), Toast.LENGTH_LONG).show();
				finish();
			}

			check = false;
		}
		return check;
	}

	/**
	 * The version is read under key "5" with an Integer.MIN_VALUE default. If that entry is
	 * missing or differs from the current versionCode, the method returns an empty string and the
	 * stored id is not reused.
	 */
	private String getRegistrationId(final Context context) {

		final SharedPreferences prefs = getPrefs();

		String registrationId = prefs.getString("REG_ID", "");

		if (registrationId.isEmpty()) {
			return "";
		}

		final int registeredVersion = prefs.getInt("5", Integer.MIN_VALUE);
		final int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	// Every app has versionCode, a new version number than the previous version.
	static int getAppVersion(final Context context) {

		// Looks up this app's own package. NameNotFoundException is rethrown as an unchecked
		// RuntimeException.
		try {
			final PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(
							context.getPackageName(), 0);

			return packageInfo.versionCode;
		} catch (final PackageManager.NameNotFoundException e) {

			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * The same private preferences file that Login opens, named after MainActivity's simple name.
	 */
	final SharedPreferences getPrefs() {

		return
				getSharedPreferences(MainActivity.class.getSimpleName(),
						Context.MODE_PRIVATE);
	}

	@Override
	public void onBackPressed(){
		// NO_HISTORY keeps the intro screen off the back stack, and finish closes this step, so
		// Back goes to the intro rather than returning here.
		final Intent intentback = new Intent(Registerp1.this, Introviewpager.class);
		intentback.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intentback);
		finish();

	}

    /**
     * Null or empty input returns false; otherwise the whole text must match Android's
     * EMAIL_ADDRESS pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


}
