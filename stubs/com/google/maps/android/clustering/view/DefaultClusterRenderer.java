// Stand-in for the Maps utility's DefaultClusterRenderer: each item becomes one marker.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer {
    private final com.google.android.gms.maps.GoogleMap map;
    private final Map<Marker, ClusterItem> markers = new HashMap<Marker, ClusterItem>();
    private ClusterManager.OnClusterItemClickListener itemClickListener;

    public DefaultClusterRenderer(Context context, com.google.android.gms.maps.GoogleMap map, ClusterManager manager) {
        this.map = map;
    }

    /** Subclasses set the icon, title and snippet here. */
    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions options) {
    }

    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Replaces this renderer's markers with one marker per item. */
    public void onClustersChanged(Collection<ClusterItem> items) {
        // All markers are rebuilt each time; the library keeps markers whose items stay and
        // animates the rest.
        onRemove();
        for (ClusterItem item : items) {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            markers.put(map.addMarker(options), item);
        }
    }

    /** Takes this renderer's markers off the map. */
    public void onRemove() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
    }

    /** A click on one of this renderer's markers reaches the item-click listener with its item. */
    public boolean onMarkerClick(Marker marker) {
        ClusterItem item = markers.get(marker);
        if (item == null) {
            return false;
        }
        if (itemClickListener != null) {
            itemClickListener.onClusterItemClick(item);
        }
        return true;
    }
}
