/*
 * Click listener that closes the held Inspiration by calling its finish method on every click.
 */
package com.cybevia.utils;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final Inspiration activity;

    FinishClickListener(Inspiration inspiration) {
        this.activity = inspiration;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
