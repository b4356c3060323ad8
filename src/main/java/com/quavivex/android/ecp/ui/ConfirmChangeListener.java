/*
 * Applies the group chosen for a roster contact once the dialog is confirmed. It compares the
 * contact's current group id with the selected one and calls moveToGroup with the old and new
 * group details. A new group gets the current time in milliseconds as changeTime; leaving a group
 * sends empty new-group fields and an empty time.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.View;

import java.util.Date;

final class ConfirmChangeListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  ConfirmChangeListener(RosterContactDetailInfoActivity detailActivity)
  {
    this.activity = detailActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // With no group chosen, nothing happens and no progress is shown.
    if (this.activity.group != null)
    {
      // "-1" stands for no group on either side of the move.
      if (this.activity.contactInfo.groupId.equals("-1"))
      {
        if (!this.activity.group.id.equals(this.activity.contactInfo.groupId))
        {
          // The time is stored on the activity before the call, so it stays available after the
          // move request.
          this.activity.groupSortKey = String.valueOf(new Date().getTime());
          this.activity.ecpSession.moveRoster("", "", "", this.activity.group.id, this.activity.group.groupName, this.activity.contactInfo.account, this.activity.groupSortKey);
        }
      }
      else if (this.activity.group.id.equals("-1"))
        this.activity.ecpSession.moveRoster(this.activity.contactInfo.groupId, this.activity.contactInfo.groupName, this.activity.contactInfo.indexId, "", "", this.activity.contactInfo.account, "");
      else if (!this.activity.group.id.equals(this.activity.contactInfo.groupId))
      {
        this.activity.groupSortKey = String.valueOf(new Date().getTime());
        this.activity.ecpSession.moveRoster(this.activity.contactInfo.groupId, this.activity.contactInfo.groupName, this.activity.contactInfo.indexId, this.activity.group.id, this.activity.group.groupName, this.activity.contactInfo.account, this.activity.groupSortKey);
      }
      // Progress shows whenever a group was chosen, even when no move was sent
      // because the group was unchanged.
      this.activity.progressView.setVisibility(View.VISIBLE);
    }
  }
}
