package com.cybevia.amain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybevia.R;

final class RecipientItemClick implements View.OnClickListener
{
	final RecipientListClick parent;
private final TextView textView;
private final int index;
RecipientItemClick(RecipientListClick parent, TextView textView, int index)
	{
		this.parent = parent;
		this.textView = textView;
		this.index = index;
	}

	public final void onClick(View view)
	{
		TextView localTextView = this.textView;
		String str = this.parent.fragment.getText(R.string.sendmess_to) + " ";
		MainActivity localMainActivity1 = this.parent.fragment.activity;
		String[] arrayOfString = localMainActivity1.contactPseudos;
		int i = this.index;
		String str2 = arrayOfString[i];
		localTextView.setText(str + str2);
		SendMessageFragment localSendMessageFragment = this.parent.fragment;
		MainActivity localMainActivity2 = this.parent.fragment.activity;
		String[] arrayOfString2 = localMainActivity2.contactUids;
		int j = this.index;
		String str6 = arrayOfString2[j];
		localSendMessageFragment.targetUid = str6;
		MainActivity localMainActivity3 = this.parent.fragment.activity;
		localMainActivity3.slidingMenu.toggle();
		ImageLoader imageLoader = ImageLoader.getInstance();
		MainActivity localMainActivity4 = this.parent.fragment.activity;
		String[] arrayOfString3 = localMainActivity4.contactPicUrls;
		int k = this.index;
		String str5 = arrayOfString3[k];
		ImageView localImageView = this.parent.fragment.recipientAvatar;
		imageLoader.displayImage(str5, localImageView);
	}
}
