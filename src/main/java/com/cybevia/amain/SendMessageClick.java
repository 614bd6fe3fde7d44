/*
 * Send button handler for the message fragment. After logging an analytics event, it checks the
 * input and starts the matching background task. Without a targetUid it shows a missing-recipient
 * toast. In imageMode 0 it sends textMessageMedia0 with MessageSendTask, and in imageMode 1 it
 * uploads the file at pendingImagePath with the caption from textMessageMedia1 through
 * ImageUploadTask. Each task starts only when NetworkChecker reports the device online; otherwise
 * a no-internet toast is shown.
 */
package com.cybevia.amain;

import android.view.View;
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
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder().setCategory("Bouton").setAction("Click").setLabel("bt_FGSendMess_envoyer");
		this.fragment.activity.analyticsTracker.send(eventBuilder.build());
		if (this.fragment.targetUid != null)
		{
			if (this.fragment.imageMode != 0)
			{
				// Other imageMode values, a null pendingImagePath or a missing file end here
				// silently with no toast.
				if (this.fragment.imageMode == 1)
				{
					if (this.fragment.pendingImagePath != null)
					{
						File imageFile = new File(this.fragment.pendingImagePath);
						if (imageFile.exists())
						{
							if (new NetworkChecker(this.fragment.getActivity()).isOnline())
							{
								// The file and then the caption is the order ImageUploadTask reads
								// as params[0] and params[1].
								new ImageUploadTask(this.fragment).execute(new Object[] {imageFile, this.fragment.textMessageMedia1.getText().toString()});
							}
							else
							{
								Toast.makeText(this.fragment.activity.appContext, this.fragment.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			else
			{
				String message = this.fragment.textMessageMedia0.getText().toString().trim();
				// The trimmed text needs at least 3 characters; " hi " trims to 2 and is refused
				// with the empty-message toast.
				if (message.length() > 2)
				{
					if (new NetworkChecker(this.fragment.getActivity()).isOnline())
					{
						// The untrimmed text is sent, so surrounding spaces reach the server; the
						// trim is used only for the length check.
						new MessageSendTask(this.fragment).execute(new String[] {this.fragment.textMessageMedia0.getText().toString()});
					}
					else
					{
						Toast.makeText(this.fragment.activity.appContext, this.fragment.getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getString(R.string.map_activity_emptymess), Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getString(R.string.map_activity_emptydestinataire), Toast.LENGTH_LONG).show();
		}
	}
}
