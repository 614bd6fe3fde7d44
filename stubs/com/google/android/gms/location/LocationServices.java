// Stand-in for Play Services' LocationServices: the fused provider hands its work to LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api();

    public static final class FusedLocationApi {
        private static final Map<com.google.android.gms.location.LocationListener, LocationListener> listeners = new HashMap<com.google.android.gms.location.LocationListener, LocationListener>();

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        }

        /** The last GPS fix, else the last network one, else null. */
        public static Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = manager(client);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        /** Fixes from GPS (high accuracy) and network reach the listener on the main thread. */
        public static void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final com.google.android.gms.location.LocationListener listener) {
            removeLocationUpdates(client, listener);
            LocationListener forward = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            LocationManager manager = manager(client);
            for (String provider : manager.getAllProviders()) {
                if (provider.equals(LocationManager.NETWORK_PROVIDER)
                        || request.highAccuracy && provider.equals(LocationManager.GPS_PROVIDER)) {
                    // Only the interval reaches LocationManager; the request's fastest interval is
                    // never used. The network provider is asked even at high accuracy, with a
                    // minimum distance of 0.
                    manager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
                }
            }
            listeners.put(listener, forward);
        }

        public static void removeLocationUpdates(GoogleApiClient client, com.google.android.gms.location.LocationListener listener) {
            LocationListener forward = listeners.remove(listener);
            if (forward != null) {
                manager(client).removeUpdates(forward);
            }
        }
    }
}
