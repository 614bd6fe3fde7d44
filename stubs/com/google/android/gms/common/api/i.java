// Stand-in for Play Services' GoogleApiClient under its scrambled name: a local connection to the device's location.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class i {
    public final Context context;
    private final List<k> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    i(Context context, List<k> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** connect: onConnected follows on the main thread. */
    public void b() {
        connected = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    for (k callbacks : connectionCallbacks) {
                        callbacks.a((android.os.Bundle) null);
                    }
                }
            }
        });
    }

    /** disconnect */
    public void c() {
        connected = false;
    }

    /** isConnected */
    public boolean d() {
        return connected;
    }
}
