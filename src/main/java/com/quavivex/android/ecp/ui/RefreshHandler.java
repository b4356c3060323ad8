/*
 * Handler for RecentView that refreshes its adapter only for messages whose what equals
 * RecentView.positionCount and ignores all others.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
  private RecentView owner;

  RefreshHandler(RecentView recentView)
  {
    this.owner = recentView;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    if (msg.what == RecentView.positionCount)
      this.owner.adapter.notifyDataSetChanged();
  }
}
