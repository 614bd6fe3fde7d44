// Stand-in for the Maps utility's ClusterManager.OnClusterItemClickListener under its scrambled name (void, as the app implements it).
package com.google.maps.android.a;

public interface h {
    /** onClusterItemClick */
    void a(b_2 item);
}
