package com.cybevia.intro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class BackToLoginClickListener implements View.OnClickListener {
    final PwdRequest request;
    private final TextView target;

    BackToLoginClickListener(PwdRequest pwdRequest, TextView targetView) {
        this.request = pwdRequest;
        this.target = targetView;
    }

    public final void onClick(View v) {
        if (this.target.getVisibility() == 0) {
            Intent mapIntent = new Intent(this.request.context, Login.class);
            // NO_HISTORY
            mapIntent.addFlags(1073741824);
            this.request.startActivity(mapIntent);
            this.request.finish();
        }
    }
}
