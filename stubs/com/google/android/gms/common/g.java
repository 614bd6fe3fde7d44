// Stand-in for Play Services' GooglePlayServicesUtil under its scrambled name: the services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class g {
    /** isGooglePlayServicesAvailable */
    public static int a(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** isUserRecoverableError: missing (1), update required (2), disabled (3) or invalid (9) */
    public static boolean b(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    /** getErrorDialog */
    public static Dialog a(int errorCode, Activity activity) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services: error " + errorCode).create();
    }
}
