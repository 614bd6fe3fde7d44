// Stand-in for Google Maps' GoogleMap under its real name (the map itself is its scrambled subclass c).
package com.google.android.gms.maps;

public abstract class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
