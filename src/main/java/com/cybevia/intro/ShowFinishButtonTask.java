package com.cybevia.intro;

import android.view.View;

final class ShowFinishButtonTask implements Runnable 
{
    final Tuto tuto;

    ShowFinishButtonTask(Tuto tuto) 
    {
        this.tuto = tuto;
    }

    @Override
    public final void run()
    {
    	tuto.finishButton.setVisibility(View.VISIBLE);
    }
}
