/*
 * Cancels avatar selection when the page background is tapped. It hides the delete view, gives the
 * avatar at the stored position a thin white border, and clears the fragment's selectionActive
 * flag so the next long press starts a new selection.
 */
package com.cybevia.contactmgmt;

import android.graphics.Color;
import android.view.View;

import com.cybevia.utils.CircleImageView;

final class ResetClickListener implements View.OnClickListener {
    private final int position;
    final AvatarLongClickListener parent;

    ResetClickListener(final AvatarLongClickListener parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        parent.fragment.deleteView.setVisibility(View.GONE);
        final CircleImageView avatar = parent.fragment.avatars[position];
        final float scale = parent.fragment.context.getResources().getDisplayMetrics().density;
        // Converts 2dp to pixels, rounding to the nearest pixel: density 1.5 gives
        // (int)(3.0+0.5)=3, and density 2.625 gives (int)(5.25+0.5)=5.
        final int borderWidth = (int) (2 * scale + 0.5f);

        avatar.setBorderWidth(borderWidth);
        avatar.setBorderColor(Color.WHITE);

        parent.fragment.selectionActive = false;
    }
}
