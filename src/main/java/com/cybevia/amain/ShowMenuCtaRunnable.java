/*
 * When run, calls showMenuAndCta on the activity and then shows a long toast with the
 * map_process_menuandcta text.
 */
package com.cybevia.amain;

import android.widget.Toast;

import com.cybevia.R;

final class ShowMenuCtaRunnable implements Runnable
{
	final MainActivity activity;

	ShowMenuCtaRunnable(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		activity.showMenuAndCta();
		String message = activity.getString(R.string.map_process_menuandcta);
		Toast.makeText(activity.appContext, message, Toast.LENGTH_LONG).show();
	}
}
