package com.cybevia.amain;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ScrollView;

import com.cybevia.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * onLoadingStarted does nothing here. onLoadingComplete fixes the bottom strip at 25dp and the scroll area at 370dp, then
 * hides the progress wheel.
 */
final class ImageLoadCallback extends SimpleImageLoadingListener {
	final ReadMessageFragment owner;

	ImageLoadCallback(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		final View rubanBas = owner.activity
				.findViewById(R.id.rubanbas);
		rubanBas.requestLayout();
		rubanBas.getLayoutParams().height = owner.activity.prefsManager.dpToPx(25);
		final ScrollView scrollView = (ScrollView) owner.rootView
				.findViewById(R.id.tome_scroll);
		scrollView.requestLayout();
		scrollView.getLayoutParams().height = owner.activity.prefsManager.dpToPx(370);
		owner.progressWheel.setVisibility(View.GONE);
	}
}
