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
        if (this.target.getVisibility() == View.VISIBLE) {
            Intent mapIntent = new Intent(this.request.context, Login.class);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.request.startActivity(mapIntent);
            this.request.finish();
        }
    }
}
