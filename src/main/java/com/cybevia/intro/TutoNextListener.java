/*
 * Next button handler that removes any leftover new-message marker, checking for null first, and
 * then moves Tuto to its second step.
 */
package com.cybevia.intro;

import android.view.View;

final class TutoNextListener implements View.OnClickListener {

	final Tuto tuto;

	TutoNextListener(Tuto tuto) {
		this.tuto = tuto;
	}

	@Override
	public final void onClick(View view) {
		if (Tuto.newMessageMarker != null) {
			Tuto.removeNewMessageMarker();
		}
		tuto.showSecondStep();
	}
}
