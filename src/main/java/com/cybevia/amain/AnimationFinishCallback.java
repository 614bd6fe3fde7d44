/*
 * Runs when a map camera animation ends. It shows a long toast picked by the activity's pushType,
 * then posts ResetStateRunnable for 3.5 seconds later, which recenters the camera and clears the
 * push fields. onCancel does nothing, so the reset follows only a finished animation.
 */
package com.cybevia.amain;

import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.cybevia.R;

final class AnimationFinishCallback implements GoogleMap.CancelableCallback
{
	final MainActivity activity;

	AnimationFinishCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onFinish()
	{
		String message;
		// Only "newmessage" and "bienrecu" select a text; any other pushType leaves message null.
		if (activity.pushType.equals("newmessage")){
			message = activity.getResources().getString(R.string.animatecamera_finish_fromnewmesspush);
		}

		else
		{
			if (activity.pushType.equals("bienrecu"))
			{
				message = activity.getResources().getString(R.string.animatecamera_finish_showbienrecu);
			}
			else message = null;
		}

		Toast.makeText(activity.appContext, message, Toast.LENGTH_LONG).show();
		// The handler is created inside the map callback, so the reset runs on that same thread
		// after the toast has had its 3500 ms to show.
		new Handler().postDelayed(new ResetStateRunnable(this), 3500L);
	}

	public final void onCancel()
	{
	}
}
