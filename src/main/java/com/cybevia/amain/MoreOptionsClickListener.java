package com.cybevia.amain;

import android.view.View;
import android.widget.LinearLayout;

import com.cybevia.R;

/**
 * Each tap shows or hides the delete row, tracked by deleteOpen. A new delete listener is attached
 * every time the row opens.
 */
final class MoreOptionsClickListener implements android.view.View.OnClickListener {

    final ToMeFragment toMeFragment;

    MoreOptionsClickListener(ToMeFragment toMeFragment) {
        this.toMeFragment = toMeFragment;
    }

    @Override
    public final void onClick(View view) {

        LinearLayout deleteLayout = (LinearLayout)toMeFragment.rootView.findViewById(R.id.tome_deletecontainer);

        if (toMeFragment.deleteOpen){
            deleteLayout.setVisibility(View.GONE);
            toMeFragment.deleteOpen = false;
        }else {
            deleteLayout.setVisibility(View.VISIBLE);
            toMeFragment.deleteOpen = true;
            deleteLayout.setOnClickListener(new DeleteClickListener(this));
        }
    }
}
