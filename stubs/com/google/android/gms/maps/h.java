// Stand-in for Google Maps' GoogleMap.CancelableCallback under its scrambled name.
package com.google.android.gms.maps;

public interface h extends GoogleMap.CancelableCallback {
}
