package com.cybevia.amain;

import android.view.View;

/**
 * A tap on the delete row only opens the confirmation dialog. Deletion happens in
 * DeleteConfirmClickListener.
 */
final class DeleteClickListener implements android.view.View.OnClickListener {

    final MoreOptionsClickListener moreOptionsLayout;

    DeleteClickListener(MoreOptionsClickListener moreOptionsLayout) {
        this.moreOptionsLayout = moreOptionsLayout;
    }

    @Override
    public final void onClick(View view) {
        moreOptionsLayout.welcomeFragment.showDeleteDialog();
    }
}
