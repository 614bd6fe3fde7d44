/*
 * Starts Registerp1 from the intro pager without finishing the pager, so back from it returns to
 * the intro.
 */
package com.cybevia.intro;

import android.content.Intent;
import android.view.View;

final class OpenRegisterClickListener implements View.OnClickListener {
    final Introviewpager pager;

    OpenRegisterClickListener(Introviewpager pager) {
        this.pager = pager;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.pager, Registerp1.class);
        this.pager.startActivity(i);
    }
}
