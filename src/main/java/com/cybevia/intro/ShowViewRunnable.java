package com.cybevia.intro;

import android.view.View;

final class ShowViewRunnable implements Runnable {

    final Tuto tuto;

    ShowViewRunnable(Tuto tuto) {
        this.tuto = tuto;
    }

    public final void run() {
        tuto.finishButton.setVisibility(View.VISIBLE);
    }

}
