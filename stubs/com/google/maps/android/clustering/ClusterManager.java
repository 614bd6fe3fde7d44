// Stand-in for the Maps utility's ClusterManager: one marker per item, no grouping.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ClusterManager implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    /** Called with the clicked item; void, as the app implements it. */
    public interface OnClusterItemClickListener {
        void onClusterItemClick(ClusterItem item);
    }

    public final Algorithm mAlgorithm = new Algorithm();
    public final ReadWriteLock mAlgorithmLock = new ReentrantReadWriteLock();
    public DefaultClusterRenderer mRenderer;
    public OnClusterItemClickListener mOnClusterItemClickListener;
    private Float previousZoom;

    public ClusterManager(Context context, com.google.android.gms.maps.GoogleMap map) {
        mRenderer = new DefaultClusterRenderer(context, map, this);
    }

    public void addItem(ClusterItem item) {
        mAlgorithmLock.writeLock().lock();
        try {
            mAlgorithm.items.add(item);
        } finally {
            mAlgorithmLock.writeLock().unlock();
        }
    }

    /** The old renderer's markers go, the new one draws the items again. */
    public void setRenderer(DefaultClusterRenderer renderer) {
        mRenderer.setOnClusterItemClickListener(null);
        mRenderer.onRemove();
        mRenderer = renderer;
        mRenderer.setOnClusterItemClickListener(mOnClusterItemClickListener);
        cluster();
    }

    public void cluster() {
        List<ClusterItem> items;
        mAlgorithmLock.readLock().lock();
        try {
            items = new ArrayList<ClusterItem>(mAlgorithm.items);
        } finally {
            mAlgorithmLock.readLock().unlock();
        }
        // Rendered at once on this thread; the library clusters and renders in the background.
        mRenderer.onClustersChanged(items);
    }

    /** As the library does, a change of zoom clusters the items again (a pan or tilt does not). */
    public void onCameraChange(CameraPosition position) {
        if (previousZoom != null && previousZoom == position.zoom) {
            return;
        }
        previousZoom = position.zoom;
        cluster();
    }

    public boolean onMarkerClick(Marker marker) {
        return mRenderer.onMarkerClick(marker);
    }

    /** No item info-window listener is set in this manager. */
    public void onInfoWindowClick(Marker marker) {
    }
}
