// Stand-in for Play Services' GoogleCloudMessaging under its scrambled name: registration ids are made on the device.
package com.google.android.gms.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.UUID;

public class a_2 {
    private final Context context;

    protected a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** getInstance */
    public static a_2 a(Context context) {
        return GoogleCloudMessaging.getInstance(context);
    }

    /** register: the id for this sender, made once from the sender and a random UUID and kept on the device. */
    public synchronized String a(String senderId) throws IOException {
        SharedPreferences prefs = context.getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString(senderId, null);
        if (regId == null) {
            regId = senderId + ":" + UUID.randomUUID();
            prefs.edit().putString(senderId, regId).commit();
        }
        return regId;
    }

    public String register(String senderId) throws IOException {
        return a(senderId);
    }
}
