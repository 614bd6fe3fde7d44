/*
 * Handles a long press on one contact avatar. The first press while nothing is selected gives the
 * avatar a yellow 6-pixel border, shows the fragment's delete view wired to this contact's uid,
 * and sets the fragment's shared selectionActive flag. After that, each long press points a tap on
 * the page background at a ResetClickListener for this avatar's position.
 */
package com.cybevia.contactmgmt;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.cybevia.R;
import com.cybevia.utils.CircleImageView;

final class AvatarLongClickListener implements View.OnLongClickListener {
    private final int position;
    private final String uid;
    private final CircleImageView avatar;
    final ContactListFragment fragment;

    AvatarLongClickListener(final ContactListFragment fragment, final int position, final String uid, final CircleImageView avatar) {
        this.fragment = fragment;
        this.position = position;
        this.uid = uid;
        this.avatar = avatar;
    }

    @Override
    public boolean onLongClick(final View v) {
        if (!fragment.selectionActive) {
            // Activate selection mode
            avatar.setBorderColor(Color.parseColor("#FFDE55"));
            avatar.setBorderWidth(6);
            fragment.deleteView.setVisibility(View.VISIBLE);
            fragment.deleteView.setOnClickListener(new DeleteClickListener(this, uid));

            fragment.selectionActive = true;
        }

        // This is checked after the first branch, so the press that just started selection also
        // installs the background reset listener; a later press on another avatar replaces only
        // that reset listener.
        if (fragment.selectionActive) {
            // Tap on background to cancel selection
            final RelativeLayout layoutPage = (RelativeLayout) fragment.rootView.findViewById(R.id.pagegauche_RLfond);
            layoutPage.setOnClickListener(new ResetClickListener(this, position));
        }

        // Returning true consumes the long press, so no ordinary click is performed when the
        // finger lifts.
        return true;
    }
}
