/*
 * Ties an image load on the sent-message screen to its layout. The wheel arrives as its own
 * constructor argument, the bottom strip is found in the activity's layout, and the scroll area in
 * the fragment's view.
 */
package com.cybevia.amain;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ScrollView;

import com.cybevia.R;
import com.cybevia.utils.ProgressWheel;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-load callback for the sent-message screen. onLoadingStarted shows the wheel, and onLoadingComplete hides it and
 * resizes the layout.
 */
final class ProgressCallback extends SimpleImageLoadingListener {
	final SentMessageFragment owner;
	private final ProgressWheel progressWheel;

	ProgressCallback(SentMessageFragment f, ProgressWheel progressWheel) {
		owner = f;
		this.progressWheel = progressWheel;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		progressWheel.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressWheel.setVisibility(View.GONE);
		final View rubanBas = owner.activity
				.findViewById(R.id.rubanbas);
		rubanBas.requestLayout();
		// Heights are set in pixels via dpToPx, here 25 dp for the strip and 370 dp below for the
		// scroll area; the params change after requestLayout but before that queued pass runs.
		rubanBas.getLayoutParams().height = owner.activity.prefsManager
				.dpToPx(25);
		final ScrollView scrollView = (ScrollView) owner.view
				.findViewById(R.id.fromme_scroll);
		scrollView.requestLayout();
		scrollView.getLayoutParams().height = owner.activity.prefsManager
				.dpToPx(370);
	}
}
