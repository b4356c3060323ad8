/*
 * Closes RosterContactDetailInfoActivity when the timer fires. run executes on the Timer's own
 * thread, not the main thread.
 */
package com.quavivex.android.ecp.ui;

import java.util.TimerTask;

final class FinishTimerTask extends TimerTask
{
  private RosterContactDetailInfoActivity activity;

  FinishTimerTask(RosterContactDetailInfoActivity detailActivity)
  {
    this.activity = detailActivity;
  }

  @Override
  public final void run()
  {
    this.activity.finish();
  }
}
