/*
 * Applies the group chosen for a roster contact once the dialog is confirmed. It compares the
 * contact's current group id with the selected one and calls moveToGroup with the old and new
 * group details. A new group gets the current time in milliseconds as changeTime; leaving a group
 * sends empty new-group fields and an empty time.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import java.util.Date;

final class ConfirmChangeListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  ConfirmChangeListener(RosterContactDetailInfoActivity paramRosterContactDetailInfoActivity)
  {
    this.activity = paramRosterContactDetailInfoActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // With no group chosen, nothing happens and no progress is shown.
    if (this.activity.selectedGroup != null)
    {
      // "-1" stands for no group on either side of the move.
      if (this.activity.rosterContact.groupId.equals("-1"))
      {
        if (!this.activity.selectedGroup.id.equals(this.activity.rosterContact.groupId))
        {
          // The time is stored on the activity before the call, so it stays available after the
          // move request.
          this.activity.changeTime = String.valueOf(new Date().getTime());
          this.activity.rosterService.moveToGroup("", "", "", this.activity.selectedGroup.id, this.activity.selectedGroup.name, this.activity.rosterContact.account, this.activity.changeTime);
        }
      }
      else if (this.activity.selectedGroup.id.equals("-1"))
        this.activity.rosterService.moveToGroup(this.activity.rosterContact.groupId, this.activity.rosterContact.groupName, this.activity.rosterContact.groupTime, "", "", this.activity.rosterContact.account, "");
      else if (!this.activity.selectedGroup.id.equals(this.activity.rosterContact.groupId))
      {
        this.activity.changeTime = String.valueOf(new Date().getTime());
        this.activity.rosterService.moveToGroup(this.activity.rosterContact.groupId, this.activity.rosterContact.groupName, this.activity.rosterContact.groupTime, this.activity.selectedGroup.id, this.activity.selectedGroup.name, this.activity.rosterContact.account, this.activity.changeTime);
      }
      // 0 is View.VISIBLE. Progress shows whenever a group was chosen, even when no move was sent
      // because the group was unchanged.
      this.activity.progressView.setVisibility(0);
    }
  }
}
