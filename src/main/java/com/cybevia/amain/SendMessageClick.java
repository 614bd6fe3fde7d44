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
	final SendMessageFragment readMessage;
	SendMessageClick(SendMessageFragment paramSendMessageFragment)
	{
		this.readMessage = paramSendMessageFragment;
	}

	public final void onClick(View paramView)
	{
		MainActivity localMainActivity1 = this.readMessage.activity;
		HitBuilders.EventBuilder localEventBuilder = new HitBuilders.EventBuilder().setCategory("Bouton").setAction("Click").setLabel("bt_FGSendMess_envoyer");
		localMainActivity1.analyticsTracker.send(localEventBuilder.build());
		if (this.readMessage.targetUid != null)
		{
			if (this.readMessage.imageMode != 0)
			{
				if (this.readMessage.imageMode == 1)
				{
					String str1 = this.readMessage.pendingImagePath;
					if (str1 != null)
					{
						File localFile = new File(this.readMessage.pendingImagePath);
						if (localFile.exists())
						{
							NetworkChecker localNetworkChecker2 = new NetworkChecker(this.readMessage.getActivity());
							boolean bool2 = localNetworkChecker2.isOnline();
							if (bool2)
							{
								ImageUploadTask localImageUploadTask = new ImageUploadTask(this.readMessage);
								Object[] arrayOfObject = new Object[2];
								arrayOfObject[0] = localFile;
								String str2 = this.readMessage.textMessageMedia1.getText().toString();
								arrayOfObject[1] = str2;
								localImageUploadTask.execute(arrayOfObject);
							}
							else
							{
								MainActivity localMainActivity2 = this.readMessage.activity;
								Context localContext = localMainActivity2.appContext;
								CharSequence i = this.readMessage.getString(R.string.map_activity_nointernet);
								Toast.makeText(localContext, i, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			else
			{
				EditText localEditText = this.readMessage.textMessageMedia0;
				String str3 = localEditText.getText().toString().trim();
				if (str3.length() > 2)
				{
					NetworkChecker localNetworkChecker1 = new NetworkChecker(this.readMessage.getActivity());
					boolean bool1 = localNetworkChecker1.isOnline();
					if (bool1)
					{
						MessageSendTask localMessageSendTask = new MessageSendTask(this.readMessage);
						String[] arrayOfString = new String[1];
						String str4 = this.readMessage.textMessageMedia0.getText().toString();
						arrayOfString[0] = str4;
						localMessageSendTask.execute(arrayOfString);
					}
					else
					{
						MainActivity localMainActivity3 = this.readMessage.activity;
						Context localContext1 = localMainActivity3.appContext;
						CharSequence j = this.readMessage.getString(R.string.map_activity_nointernet);
						Toast.makeText(localContext1, j, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Context localContext2 = this.readMessage.getActivity().getApplicationContext();
					CharSequence k = this.readMessage.getString(R.string.map_activity_emptymess);
					Toast.makeText(localContext2, k, Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			Context localContext3 = this.readMessage.getActivity().getApplicationContext();
			CharSequence m = this.readMessage.getString(R.string.map_activity_emptydestinataire);
			Toast.makeText(localContext3, m, Toast.LENGTH_LONG).show();
		}
	}
}
