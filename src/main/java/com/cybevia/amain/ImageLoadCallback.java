package com.cybevia.amain;

import android.view.View;
import android.widget.ScrollView;

import com.cybevia.R;

/**
 * a() does nothing here. b() fixes the bottom strip at 25dp and the scroll area at 370dp, then
 * hides the progress wheel.
 */
final class ImageLoadCallback extends com.a.a.b.f.c {
	final ReadMessageFragment owner;

	ImageLoadCallback(ReadMessageFragment f) {
		owner = f;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b() {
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
