// Stand-in for Play Services' GoogleApiClient.Builder under its scrambled name.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class j {
    private final Context context;
    private final List<k> connectionCallbacks = new ArrayList<k>();

    public j(Context context) {
        this.context = context;
    }

    /** addConnectionCallbacks */
    public j a(k callbacks) {
        connectionCallbacks.add(callbacks);
        return this;
    }

    /** addOnConnectionFailedListener: the stand-in's connection does not fail. */
    public j a(l listener) {
        return this;
    }

    /** addApi: the location API is the only one offered. */
    public j a(Api api) {
        return this;
    }

    /** build */
    public i a() {
        return new i(context, connectionCallbacks);
    }
}
