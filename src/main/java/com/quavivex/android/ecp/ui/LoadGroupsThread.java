/*
 * Background thread that reads the current user's recent contacts from the database into
 * RecentView, then posts message 0 so that view's handler updates the UI on its own thread.
 */
package com.quavivex.android.ecp.ui;

import java.util.ArrayList;

final class LoadGroupsThread extends Thread
{
  private RecentView owner;

  LoadGroupsThread(RecentView recentView)
  {
    this.owner = recentView;
  }

  @Override
  public final void run()
  {
    this.owner.recentContacts = ((ArrayList)((ECPApplication)this.owner.context.getApplicationContext()).dataEngine.queryByUser(((BaseECPServiceActivity)this.owner.context).currentUser.userId));
    this.owner.handler.sendEmptyMessage(0);
  }
}
