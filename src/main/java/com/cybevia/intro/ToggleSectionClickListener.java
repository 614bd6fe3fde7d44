/*
 * Opens or closes the code-entry section of the password-request screen, tracks that state in
 * PwdRequest.sectionOpen and rotates the arrow to match.
 */
package com.cybevia.intro;

import android.view.View;
import android.widget.LinearLayout;

import com.cybevia.R;

final class ToggleSectionClickListener implements View.OnClickListener {
    final PwdRequest request;

    ToggleSectionClickListener(PwdRequest pwdRequest) {
        this.request = pwdRequest;
    }

    public final void onClick(View v) {
        View toggleArrow = this.request.findViewById(R.id.mdp_triangledepliant);
        // accordionLayout is looked up on every click and stored on PwdRequest, where
        // ResetCodeTask later hides it.
        this.request.accordionLayout = (LinearLayout) this.request.findViewById(R.id.mdp_linearlayout3);
        if (this.request.sectionOpen) {
            this.request.sectionOpen = false;
            this.request.accordionLayout.setVisibility(View.GONE);
            // A rotation of 450 degrees looks the same as 90.
            toggleArrow.setRotation(450.0f);
            return;
        }
        this.request.sectionOpen = true;
        toggleArrow.setRotation(180.0f);
        this.request.accordionLayout.setVisibility(View.VISIBLE);
        // The send-code listener is attached each time the section opens, replacing the previous
        // one.
        this.request.findViewById(R.id.tv_sendverificationcode).setOnClickListener(new SendVerificationCodeClickListener(this));
    }
}
