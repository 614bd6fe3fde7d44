// Stand-in for Play Services' GoogleApiClient.OnConnectionFailedListener under its scrambled name.
package com.google.android.gms.common.api;

public interface l {
    /** onConnectionFailed */
    void a(com.google.android.gms.common.ConnectionResult result);
}
