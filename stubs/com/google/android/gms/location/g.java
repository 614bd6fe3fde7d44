// Stand-in for Play Services' LocationListener under its scrambled name.
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    /** onLocationChanged */
    void a(Location location);
}
