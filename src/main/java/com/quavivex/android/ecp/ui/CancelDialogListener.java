/*
 * Dialog button handler that only cancels the dialog, leaving the activity state as it was.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  CancelDialogListener(RosterContactDetailInfoActivity detailActivity)
  {
    this.activity = detailActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
