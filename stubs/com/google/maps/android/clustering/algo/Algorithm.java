// Stand-in for the Maps utility's clustering Algorithm: the store of the cluster manager's items.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public final class Algorithm {
    public final List<ClusterItem> items = new ArrayList<ClusterItem>();

    public void clearItems() {
        items.clear();
    }
}
