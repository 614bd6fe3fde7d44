package com.cybevia.amain;

import android.view.View;

final class CloseMessageClickListener implements View.OnClickListener {
   final SentMessageFragment fragment;

   CloseMessageClickListener(SentMessageFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Delegates to the fragment, which always closes its "FGFM" card.
    */
   public final void onClick(View view) {
      SentMessageFragment.closeMessage(this.fragment);
   }
}
