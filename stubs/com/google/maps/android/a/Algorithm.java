// Stand-in for the Maps utility's clustering Algorithm: the store of the cluster manager's items.
package com.google.maps.android.a;

import java.util.ArrayList;
import java.util.List;

public final class Algorithm {
    final List<b_2> items = new ArrayList<b_2>();

    /** clearItems */
    public void a() {
        items.clear();
    }
}
