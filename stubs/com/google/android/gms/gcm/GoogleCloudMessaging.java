// Stand-in for Play Services' GoogleCloudMessaging under its real name (the work is in its scrambled-name supertype).
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging extends com.google.android.gms.c.a_2 {
    private GoogleCloudMessaging(Context context) {
        super(context);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }
}
