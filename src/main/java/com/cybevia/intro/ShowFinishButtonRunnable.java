/*
 * Tuto posts this with a delay to make its finish button visible once a tutorial step has had time
 * to appear.
 */
package com.cybevia.intro;

import android.view.View;

final class ShowFinishButtonRunnable implements Runnable 
{
    final Tuto tuto;

    ShowFinishButtonRunnable(Tuto tuto) 
    {
        this.tuto = tuto;
    }

    @Override
    public final void run()
    {
    	tuto.finishButton.setVisibility(View.VISIBLE);
    }
}
