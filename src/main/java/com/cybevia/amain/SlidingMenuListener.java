package com.cybevia.amain;

final class SlidingMenuListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener
{
  final MainActivity activity;

  SlidingMenuListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void onClose()
  {
    boolean bool = this.activity.penseeMode;
    if (bool)
    {
      int i = this.activity.selectedContactIndex;
      int j = 999;
      if (i == j)
        this.activity.resetPenseeMode();
    }
  }
}
