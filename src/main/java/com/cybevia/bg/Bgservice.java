package com.cybevia.bg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.cybevia.R;
import com.cybevia.amain.MainActivity;
import com.cybevia.amain.MessageMarkerItem;
import com.cybevia.utils.DatabaseHelper;

/**
 * Runs while the user is away with unread messages. Each time the phone is unlocked it listens for
 * movement; on movement it notifies an unread received message within reading distance.
 */
public class Bgservice extends Service implements ShakeListener {
	ServiceReceiver receiver;
	ShakeDetector detector;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		detector = new ShakeDetector(this, this);
		receiver = new ServiceReceiver(this);
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	/**
	 * Listens after 2 s for about 5 s of movement (or 2 still periods), for at most 14 s.
	 */
	final void startTracking() {
		detector.scheduleStart(2000, 5, 2);
		detector.scheduleTimeout();
	}

	@Override
	public void onStateChanged(final boolean state) {
		final Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		if (state && location != null) {
			final DatabaseHelper db = DatabaseHelper.getInstance(this);
			for (final Object marker : db.getUnreadMarkers(db.getUid())) {
				final MessageMarkerItem item = (MessageMarkerItem) marker;
				// Same reading distance as MainActivity: 200 m after the 0.9 factor.
				final int meters = (int) Math.round(0.9*MainActivity.distanceMeters(location.getLatitude(), location.getLongitude(), item.position.latitude, item.position.longitude));
				if (meters <= 200) {
					final Bundle extras = new Bundle();
					extras.putString("differenciateurpush", "newmessage");
					extras.putString("MessID", item.messageId);
					extras.putString("latipush", String.valueOf(item.position.latitude));
					extras.putString("lngipush", String.valueOf(item.position.longitude));
					PushReceiver.showNotification(this, getString(R.string.mess_snippet_newmessici)+" "+meters+" m", extras);
					return;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		detector.stopListening();
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
