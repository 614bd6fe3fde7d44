/*
 * Shows or hides the tutorial's triangle and snippet views together each time the mockup image is
 * tapped.
 */
package com.cybevia.intro;

import android.view.View;
import android.widget.TextView;

final class SnippetToggleListener implements View.OnClickListener {
    final Tuto tutoActivity;
    private final View triangleView;
    private final TextView snippetView;
    
    /**
     * Starts true because both views are expected to be visible when the listener is attached, so
     * the first tap hides them.
     */
    boolean visible;

    SnippetToggleListener(Tuto tutoActivity, View triangleView, TextView snippetView) {
        this.tutoActivity = tutoActivity;
        this.triangleView = triangleView;
        this.snippetView = snippetView;
        this.visible = true;
    }

    @Override
    public final void onClick(View v) {
        if (this.visible) {
        	// INVISIBLE rather than GONE keeps the views' layout space, so the views around them
        	// do not move.
        	triangleView.setVisibility(View.INVISIBLE);
        	snippetView.setVisibility(View.INVISIBLE);
            this.visible = false;
        } else {
        	triangleView.setVisibility(View.VISIBLE);
        	snippetView.setVisibility(View.VISIBLE);
            this.visible = true;
        }
    }
}
