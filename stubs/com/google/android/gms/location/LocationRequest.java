// Stand-in for Play Services' LocationRequest (scrambled setter names).
package com.google.android.gms.location;

public final class LocationRequest {
    long interval = 3600000L;
    long fastestInterval = 600000L;
    boolean highAccuracy;

    /** create */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /** setPriority(PRIORITY_HIGH_ACCURACY): GPS is asked as well as the network. */
    public LocationRequest b() {
        highAccuracy = true;
        return this;
    }

    /** setInterval */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }
}
