/*
 * Toggles the delete row of the welcome message on each tap, using deleteOpen to know whether to
 * hide or show it.
 */
package com.cybevia.amain;

import android.view.View;
import android.widget.LinearLayout;

import com.cybevia.R;

final class MoreOptionsClickListener implements android.view.View.OnClickListener {

    final WelcomeMessageFragment welcomeFragment;

    MoreOptionsClickListener(WelcomeMessageFragment welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public final void onClick(View view) {

        LinearLayout deleteLayout = (LinearLayout)welcomeFragment.rootView.findViewById(R.id.tome_deletecontainer);

        if (welcomeFragment.deleteOpen){
            deleteLayout.setVisibility(View.GONE);
            welcomeFragment.deleteOpen = false;
        }else {
            // Each time the row opens it gets a new DeleteClickListener, so tapping it leads to
            // showDeleteDialog.
            deleteLayout.setVisibility(View.VISIBLE);
            welcomeFragment.deleteOpen = true;
            deleteLayout.setOnClickListener(new DeleteClickListener(this));
        }
    }
}
