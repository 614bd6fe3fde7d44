package com.cybevia.amain;

import android.view.View;

final class PhotoButtonClick implements View.OnClickListener
{
	final SendMessageFragment readMessage;
	PhotoButtonClick(SendMessageFragment paramSendMessageFragment)
	{
		this.readMessage = paramSendMessageFragment;
	}

	public final void onClick(View paramView)
	{
		this.readMessage.showImageSourceDialog();
	}
}
