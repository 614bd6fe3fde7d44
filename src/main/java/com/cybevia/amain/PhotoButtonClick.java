package com.cybevia.amain;

import android.view.View;

final class PhotoButtonClick implements View.OnClickListener
{
	final SendMessageFragment fragment;
	PhotoButtonClick(SendMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		this.fragment.showImageSourceDialog();
	}
}
