/*
 * Starts the login screen from the intro pager without finishing the pager, so back from login
 * returns to the intro.
 */
package com.cybevia.intro;

import android.content.Intent;
import android.view.View;

final class OpenLoginClickListener implements View.OnClickListener {
    final Introviewpager pager;

    OpenLoginClickListener(Introviewpager pager) {
        this.pager = pager;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.pager, Login.class);
        this.pager.startActivity(i);
    }
}
