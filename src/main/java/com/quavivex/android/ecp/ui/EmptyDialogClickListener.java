/*
 * Dialog button handler whose click does nothing at all, so choosing it leaves the contact view
 * unchanged.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
  private ContactView contactView;

  EmptyDialogClickListener(ContactView contactView)
  {
    this.contactView = contactView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
