package com.cybevia.amain;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.cybevia.R;
import com.cybevia.utils.NetworkChecker;

import java.io.File;

final class SendMessageClick implements View.OnClickListener
{
	final SendMessageFragment fragment;
	SendMessageClick(SendMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		MainActivity localMainActivity1 = this.fragment.activity;
		HitBuilders.EventBuilder localEventBuilder = new HitBuilders.EventBuilder().setCategory("Bouton").setAction("Click").setLabel("bt_FGSendMess_envoyer");
		localMainActivity1.analyticsTracker.send(localEventBuilder.build());
		if (this.fragment.targetUid != null)
		{
			if (this.fragment.imageMode != 0)
			{
				if (this.fragment.imageMode == 1)
				{
					String str1 = this.fragment.pendingImagePath;
					if (str1 != null)
					{
						File localFile = new File(this.fragment.pendingImagePath);
						if (localFile.exists())
						{
							NetworkChecker localNetworkChecker2 = new NetworkChecker(this.fragment.getActivity());
							boolean bool2 = localNetworkChecker2.isOnline();
							if (bool2)
							{
								ImageUploadTask localImageUploadTask = new ImageUploadTask(this.fragment);
								Object[] arrayOfObject = new Object[2];
								arrayOfObject[0] = localFile;
								String str2 = this.fragment.textMessageMedia1.getText().toString();
								arrayOfObject[1] = str2;
								localImageUploadTask.execute(arrayOfObject);
							}
							else
							{
								MainActivity localMainActivity2 = this.fragment.activity;
								Context localContext = localMainActivity2.appContext;
								CharSequence i = this.fragment.getString(R.string.map_activity_nointernet);
								Toast.makeText(localContext, i, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			else
			{
				EditText localEditText = this.fragment.textMessageMedia0;
				String str3 = localEditText.getText().toString().trim();
				if (str3.length() > 2)
				{
					NetworkChecker localNetworkChecker1 = new NetworkChecker(this.fragment.getActivity());
					boolean bool1 = localNetworkChecker1.isOnline();
					if (bool1)
					{
						MessageSendTask localMessageSendTask = new MessageSendTask(this.fragment);
						String[] arrayOfString = new String[1];
						String str4 = this.fragment.textMessageMedia0.getText().toString();
						arrayOfString[0] = str4;
						localMessageSendTask.execute(arrayOfString);
					}
					else
					{
						MainActivity localMainActivity3 = this.fragment.activity;
						Context localContext1 = localMainActivity3.appContext;
						CharSequence j = this.fragment.getString(R.string.map_activity_nointernet);
						Toast.makeText(localContext1, j, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Context localContext2 = this.fragment.getActivity().getApplicationContext();
					CharSequence k = this.fragment.getString(R.string.map_activity_emptymess);
					Toast.makeText(localContext2, k, Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			Context localContext3 = this.fragment.getActivity().getApplicationContext();
			CharSequence m = this.fragment.getString(R.string.map_activity_emptydestinataire);
			Toast.makeText(localContext3, m, Toast.LENGTH_LONG).show();
		}
	}
}
