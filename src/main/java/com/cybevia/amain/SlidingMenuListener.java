/*
 * When the sliding menu closes in pensee mode while selectedContactIndex is still 999, this
 * listener calls resetPenseeMode. PenseePickClick sets a real index before toggling, so choosing a
 * contact keeps the mode.
 */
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
    if (this.activity.penseeMode)
    {
      if (this.activity.selectedContactIndex == 999)
        this.activity.resetPenseeMode();
    }
  }
}
