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

  NullifyDialogListener(RosterContactDetailInfoActivity detailActivity)
  {
    this.activity = detailActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.group = null;
    dialog.cancel();
  }
}
