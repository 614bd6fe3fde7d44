package com.cybevia.amain;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cybevia.R;
import com.cybevia.utils.CircleImageView;

final class PenseePickClick implements View.OnClickListener
{
	final MainActivity activity;
private final int index;

PenseePickClick(MainActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(View view)
	{
		boolean bool = activity.penseeMode;
		if (bool)
		{
			int i = this.index;
			activity.selectedContactIndex = i;
			activity.slidingMenu.toggle();
			int j = R.id.activitymain_avatarpensee;
			CircleImageView localCircleImageView = (CircleImageView)activity.findViewById(j);
			localCircleImageView.setVisibility(View.VISIBLE);
			String[] arrayOfString = activity.contactPicUrls;
			int k = this.index;
			String str = arrayOfString[k];
			activity.imageLoader.displayImage(str, localCircleImageView);
			int m = R.id.searchbar;
			LinearLayout localLinearLayout = (LinearLayout)activity.findViewById(m);
			int n = localLinearLayout.getVisibility();
			int i1 = View.GONE;
			if (n == i1)
			{
				int i2 = R.id.belowsearch;
				activity.findViewById(i2).setVisibility(View.VISIBLE);
				localLinearLayout.setVisibility(View.VISIBLE);
			}
			Context localContext = activity.appContext;
			CharSequence i3 = activity.getText(R.string.pensee_pickaplace);
			int i4 = Toast.LENGTH_LONG;
			Toast localToast = Toast.makeText(localContext, i3, i4);
			localToast.setGravity(Gravity.CENTER, 0, 30);
			localToast.show();
		}
	}
}
