// Stand-in for Play Services' GoogleApiClient.ConnectionCallbacks under its scrambled name.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface k {
    /** onConnected */
    void a(Bundle connectionHint);

    /** onConnectionSuspended */
    void a(int cause);
}
