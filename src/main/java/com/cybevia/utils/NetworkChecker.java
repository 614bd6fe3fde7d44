/*
 * Reports whether the device has an active network that is connected, using the context passed to
 * the constructor.
 */
package com.cybevia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//Implémentation du vérificateur de la connectivité
public final class NetworkChecker {
	private Context context;

	public NetworkChecker(Context context) {
		this.context = context;
	}

	public final boolean isOnline() {
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isOnline = false;
		// A missing ConnectivityManager and no active network both count as offline.
		if (connectivitymanager != null) {
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
			// A network that is still connecting returns false from isConnected.
			if (networkinfo != null && networkinfo.isConnected())
				isOnline = true;
		}

		return isOnline;
	}
}
