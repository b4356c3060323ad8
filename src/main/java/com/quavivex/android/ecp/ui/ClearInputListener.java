/*
 * Dialog button handler that only hides the soft keyboard for the input field, leaving the field
 * and the recipient list unchanged.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;

final class ClearInputListener implements DialogInterface.OnClickListener
{
  private final EditText input;
  private AddRecipientClickListener holder;

  ClearInputListener(AddRecipientClickListener recipientListener, EditText field)
  {
    this.holder = recipientListener;
    this.input = field;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    CommonUtil.hideSoftKeyboard(holder.view.inputMethodManager, this.input);
  }
}
