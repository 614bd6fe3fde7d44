// Stand-in for the Maps utility's ClusterItem under its scrambled name.
package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

public interface b_2 {
    /** getPosition */
    LatLng a();
}
