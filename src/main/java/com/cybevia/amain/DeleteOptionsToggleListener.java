/*
 * Toggles the delete container under the sent-message card and keeps the fragment's deleteVisible
 * flag in step with its visibility.
 */
package com.cybevia.amain;

import android.view.View;
import android.widget.LinearLayout;

import com.cybevia.R;

final class DeleteOptionsToggleListener implements View.OnClickListener {
   final SentMessageFragment fragment;

   DeleteOptionsToggleListener(SentMessageFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      LinearLayout deleteContainer = (LinearLayout)this.fragment.view.findViewById(R.id.fromme_deletecontainer);
      if(this.fragment.deleteVisible) {
         deleteContainer.setVisibility(View.GONE);
         this.fragment.deleteVisible = false;
      } else {
         deleteContainer.setVisibility(View.VISIBLE);
         this.fragment.deleteVisible = true;
         // A new delete listener is attached each time the container is shown, replacing the
         // earlier one; hiding the container leaves it attached.
         OwnerDeleteClickListener listener = new OwnerDeleteClickListener(this);
         deleteContainer.setOnClickListener(listener);
      }

   }
}
