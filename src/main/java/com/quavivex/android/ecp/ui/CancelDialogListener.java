/*
 * Dialog button handler that only cancels the dialog, leaving the activity state as it was.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  CancelDialogListener(RosterContactDetailInfoActivity paramRosterContactDetailInfoActivity)
  {
    this.activity = paramRosterContactDetailInfoActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
