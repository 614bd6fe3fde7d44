package com.cybevia.amain;

import android.content.Context;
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

	public final void a()
	{
		String str1 = activity.pushType;
		String str3;
		if (str1.equals("newmessage")){
			int i = R.string.animatecamera_finish_fromnewmesspush;
			str3 = activity.getResources().getString(i);
		}

		else
		{
			String str4 = activity.pushType;
			String str5 = "bienrecu";
			boolean bool = str4.equals(str5);
			if (bool)
			{
				int j = R.string.animatecamera_finish_showbienrecu;
				str3 = activity.getResources().getString(j);
			}
			else str3 = null;
		}

		Context localContext1 = activity.appContext;
		String str6 = str3;
		int k = Toast.LENGTH_LONG;
		Toast.makeText(localContext1, str6, k).show();
		Handler localHandler = new Handler();
		ResetStateRunnable localResetStateRunnable = new ResetStateRunnable(this);
		long l = 3500L;
		localHandler.postDelayed(localResetStateRunnable, l);
	}

	public final void b()
	{
	}
}
