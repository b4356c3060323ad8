/*
 * Dialog button handler that discards the group choice and closes the dialog. Because
 * selectedGroup becomes null, ConfirmChangeListener will not move the contact.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class NullifyDialogListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  NullifyDialogListener(RosterContactDetailInfoActivity paramRosterContactDetailInfoActivity)
  {
    this.activity = paramRosterContactDetailInfoActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.group = null;
    paramDialogInterface.cancel();
  }
}
