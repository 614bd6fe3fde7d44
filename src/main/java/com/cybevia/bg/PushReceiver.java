package com.cybevia.bg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cybevia.R;
import com.cybevia.amain.MainActivity;
import com.cybevia.utils.ServerClient;

/**
 * Receives a push and shows it as a notification; its extras (differenciateurpush, latipush,
 * lngipush, MessID, ToUid, trackertag) go on to MainActivity when it is tapped.
 */
public final class PushReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if ("fromnotif".equals(intent.getStringExtra("process"))) {
			// The notification was tapped: only now is there a process for MainActivity.
			new ServerClient(context).setPreference("processtodo", "yes");
			context.startActivity(new Intent(context, MainActivity.class).putExtras(intent)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else {
			showNotification(context, intent.getStringExtra("message"), intent.getExtras());
		}
	}

	/**
	 * Also used by Bgservice. The tap comes back here, then opens MainActivity with process
	 * "fromnotif", which its onResume handles while processtodo is "yes".
	 */
	static void showNotification(final Context context, final String text, final Bundle extras) {
		final Intent intent = new Intent(context, PushReceiver.class).putExtras(extras).putExtra("process", "fromnotif");
		final Notification notification = new Notification.Builder(context)
		.setSmallIcon(R.drawable.mrqricon_receivedunread)
		.setContentTitle(context.getString(R.string.app_name))
		.setContentText(text)
		.setAutoCancel(true)
		.setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
		.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
	}
}
