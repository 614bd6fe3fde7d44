/*
 * Sends the user from the password-request screen back to the login screen when its login link is
 * tapped, and closes the request screen.
 */
package com.cybevia.intro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class BackToLoginClickListener implements View.OnClickListener {
    final PwdRequest request;
    private final TextView loginLink;

    BackToLoginClickListener(PwdRequest pwdRequest, TextView loginLink) {
        this.request = pwdRequest;
        this.loginLink = loginLink;
    }

    /**
     * Taps are ignored unless the link is visible. NO_HISTORY means the opened Login is not kept
     * once the user leaves it, and finishing the request screen removes it from the back stack.
     */
    public final void onClick(View v) {
        if (this.loginLink.getVisibility() == View.VISIBLE) {
            Intent loginIntent = new Intent(this.request.context, Login.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.request.startActivity(loginIntent);
            this.request.finish();
        }
    }
}
