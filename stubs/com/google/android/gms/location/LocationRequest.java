// Stand-in for Play Services' LocationRequest (the high-accuracy setting keeps its short name, b()).
package com.google.android.gms.location;

public final class LocationRequest {
    long interval = 3600000L;
    long fastestInterval = 600000L;
    boolean highAccuracy;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** setPriority(PRIORITY_HIGH_ACCURACY): GPS is asked as well as the network. */
    public LocationRequest b() {
        highAccuracy = true;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}
