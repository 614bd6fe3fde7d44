/*
 * Replays the Pensee animation chain when the user's own avatar is tapped, but only if a recipient
 * is set; nothing is sent to the server.
 */
package com.cybevia.amain;

import android.view.View;

final class PenseeSendClickListener implements android.view.View.OnClickListener {

    final PenseeFragment penseeFragment;

    PenseeSendClickListener(PenseeFragment penseeFragment) {
        this.penseeFragment = penseeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (penseeFragment.recipientId != null){
            penseeFragment.startAnimations();
        }
    }
}
