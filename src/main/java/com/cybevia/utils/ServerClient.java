/*
 * Gathers the app's client-side helpers: string values in the default SharedPreferences, the
 * profile picture, country detection and E.164 formatting, dp-to-pixel conversion, and the server
 * calls. Each server method builds name-value pairs and passes them, with a URL under SERVER_PATH
 * and the context, to the shared jsonParser's postRequest, returning its JSONObject as is.
 * jsonParser is static and assigned only in the constructor, so an instance must exist before any
 * request runs, and each new instance replaces the parser all instances use.
 */
package com.cybevia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybevia.R;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class ServerClient {
    public Context context;
    /**
     * Static, so every instance shares one parser; it stays null until the first constructor call.
     */
    public static JSONParser jsonParser;
    /**
     * Base URL for every request, read once at class load from the system property cybevia.server,
     * with the built-in address used when the property is unset.
     */
    public static final String SERVER_PATH = System.getProperty("cybevia.server", "https://www.chat-server.example/CPLphp/v2.1/");

    public ServerClient(Context context) {
        this.context = context;
        jsonParser = new JSONParser();
        
    }



    public final String getPreference(String key) {
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Returns null when the key was never stored.
        return settings.getString(key, null);
    }

    public final void setPreference(String key, String value) {
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a getPreference right after this call sees the new
        // value.
        editor.commit();
    }



    public final void loadProfilePicture(CircleImageView circleImageView) {
        String profilePictureUrl = getPreference("profilepicurl");
        
        // A stored URL containing defaultavatar uses the bundled drawable instead of a download;
        // any other value goes to the image loader singleton.
        if (profilePictureUrl.contains("defaultavatar")) {
            circleImageView.setImageResource(R.drawable.defaultavatar);
        } else {
        	ImageLoader.getInstance()
                      .displayImage(profilePictureUrl, circleImageView);
        }
    }





    /**
     * Prefers the SIM's ISO country, then, on non-CDMA phones, the network's, taking only
     * two-letter codes and upper-casing them, so fr becomes FR. Returns null when neither
     * qualifies or when any exception is thrown.
     */
    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                countryCode = simCountry.toUpperCase();
                return countryCode;
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                final String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    countryCode = networkCountry.toUpperCase();
                    return countryCode;
                }
            }
        } catch (Exception e) {
        }
        return countryCode;
    }



    /**
     * Returns the E.164 form, or the literal string error when parsing fails or the number is not
     * valid, so callers compare against that string rather than expect null. countryCode supplies
     * the region for numbers written without a leading plus, e.g. FR applies calling code 33.
     */
    public static String toE164(String number, String countryCode) {
        String result ="";
        // Get an instance of PhoneNumberUtil.
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // Parse the phone number.
        Phonenumber.PhoneNumber parsedNumber;
        try {
            parsedNumber = phoneUtil.parse(number, countryCode);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: "
                    + e.toString());
            return "error";
        }
        final boolean isValid = phoneUtil.isValidNumber(parsedNumber);
        if (isValid) {

            final String formatNumber = phoneUtil.format(parsedNumber,
                    PhoneNumberUtil.PhoneNumberFormat.E164);
            
            result = formatNumber;
        } else {
            result = "error";
        }
        return result;
    }
    public final int dpToPx(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        final int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    
    
    
    
    
    
    public final JSONObject login(String email, String password,
            String updateregid) {
        final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("tag", "login"));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", password));
        // updateregid is sent only when longer than two characters, so an empty or short value
        // leaves the field out; a null value throws here.
        if (updateregid.length() > 2)
            params.add(new BasicNameValuePair("updateregid", updateregid));
        // getting JSON Object
        final JSONObject json = jsonParser.postRequest(SERVER_PATH + "introah/index.php",
                params, context);
        return json;
    }
    
    /**
     * Shows a Toast through the stored context, so it has to run on the UI thread, as the
     * onPostExecute callers do.
     */
    public final void showServerError() {
        Toast.makeText(context,
                context.getString(R.string.error_json_server),
                Toast.LENGTH_LONG).show();
    }
    
    /**
     * Has no tag field, unlike the other requests; the loader passes getevol with an empty
     * selection and VoteTask passes voter with a row id.
     */
    public final JSONObject getEvols(String todo, String selectedevol) {
    	
    	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        params.add(new BasicNameValuePair("todo", todo));
        params.add(new BasicNameValuePair("selectedevol",selectedevol));
        
        JSONObject json = jsonParser.postRequest( SERVER_PATH + "CPL-Getevol.php", params, context);
 
    
    	return json;
    	    
    }
    
    public final JSONObject sendNewMessage(String fromuid, String touid,
            String latitude, String longitude, String message,
            String typemedia, String lienimm) { // send new message
        // Every argument is posted as a string under the field names below, coordinates included.
        final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("tag", "sendnewmess"));
        params.add(new BasicNameValuePair("fromUid", fromuid));
        params.add(new BasicNameValuePair("toUid", touid));
        params.add(new BasicNameValuePair("lat", latitude));
        params.add(new BasicNameValuePair("lng", longitude));
        params.add(new BasicNameValuePair("message", message));
        params.add(new BasicNameValuePair("mediatype", typemedia));
        params.add(new BasicNameValuePair("lienimm", lienimm));
        // getting JSON Object
        final JSONObject json = jsonParser.postRequest(SERVER_PATH + "introah/index.php",
                params, context);
        return json;
    }

    

    public final JSONObject deleteMessage(String meId, String messageId) {
        return messageRequest("deletemessage", meId, messageId);
    }

    /** A request about one message of mine (delete, read or like), by its tag. */
    public final JSONObject messageRequest(String tag, String meId, String messageId) {

        // Only the tag differs between message actions; the endpoint and the MEID and MessID field
        // names stay fixed.
        final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        params.add(new BasicNameValuePair("tag", tag));
        params.add(new BasicNameValuePair("MEID", meId));
        params.add(new BasicNameValuePair("MessID", messageId));

        // getting JSON Object
        final JSONObject json = jsonParser.postRequest(SERVER_PATH + "introah/index.php",
                params, context);
        return json;
    }
    
}
