package com.cybevia.amain;

import android.view.View;

final class PhotoButtonClick implements View.OnClickListener
{
	final SendMessageFragment fragment;
	PhotoButtonClick(SendMessageFragment paramSendMessageFragment)
	{
		this.fragment = paramSendMessageFragment;
	}

	public final void onClick(View paramView)
	{
		this.fragment.showImageSourceDialog();
	}
}
