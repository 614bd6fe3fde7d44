// Stand-in for Play Services' GoogleCloudMessaging: registration ids are made on the device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** The id for this sender, made once from the sender and a random UUID and kept on the device. */
    public synchronized String register(String senderId) throws IOException {
        // Never throws here; Play Services registers with the GCM server.
        SharedPreferences prefs = context.getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString(senderId, null);
        if (regId == null) {
            regId = senderId + ":" + UUID.randomUUID();
            prefs.edit().putString(senderId, regId).commit();
        }
        return regId;
    }
}
