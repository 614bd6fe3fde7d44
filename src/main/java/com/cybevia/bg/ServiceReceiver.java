/*
 * Relays any broadcast it receives to the owning Bgservice by calling its startTracking method;
 * the intent's action and contents are ignored.
 */
package com.cybevia.bg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceReceiver extends BroadcastReceiver {
    final Bgservice service;

    ServiceReceiver(final Bgservice service) {
        this.service = service;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        service.startTracking();
    }
}
