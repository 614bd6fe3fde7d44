package com.cybevia.amain;

import android.view.View;

final class ReadClickDelegate implements View.OnClickListener
{
	final SendMessageFragment readMessage;
	ReadClickDelegate(SendMessageFragment paramSendMessageFragment)
	{
		this.readMessage = paramSendMessageFragment;
	}

	public final void onClick(View paramView)
	{
		this.readMessage.showImageSourceDialog();
	}
}
