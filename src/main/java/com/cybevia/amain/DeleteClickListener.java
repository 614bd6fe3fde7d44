/*
 * Set by MoreOptionsClickListener on the delete row; a tap only asks the welcome fragment to show
 * its delete confirmation dialog.
 */
package com.cybevia.amain;

import android.view.View;

final class DeleteClickListener implements android.view.View.OnClickListener {

    final MoreOptionsClickListener moreOptionsListener;

    DeleteClickListener(MoreOptionsClickListener moreOptionsListener) {
        this.moreOptionsListener = moreOptionsListener;
    }

    @Override
    public final void onClick(View view) {
        moreOptionsListener.welcomeFragment.showDeleteDialog();
    }
}
