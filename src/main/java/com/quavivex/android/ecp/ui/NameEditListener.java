/*
 * Saves the remark typed into the name dialog for a roster contact. The text is trimmed and the
 * keyboard hidden. If the remark differs from the current one, a progress dialog is shown and
 * updateRemark is sent with at most 16 characters.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;

import com.quavivex.android.base.util.CommonUtil;

final class NameEditListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  NameEditListener(RosterContactDetailInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.newRemark = this.activity.noteEditText.getText().toString().trim();
    CommonUtil.hideSoftKeyboard(this.activity.inputMethodManager, this.activity.noteEditText);
    // An unchanged remark does nothing further, and this handler does not cancel the dialog.
    if (!this.activity.newRemark.equals(this.activity.contactInfo.remarkName))
    {
      this.activity.progressDialog.show();
      // Remarks longer than 16 characters are cut to 16.
      if ((this.activity.newRemark.length() >= 0) && (this.activity.newRemark.length() < 17))
      {
        this.activity.contactInfo.remarkName = this.activity.newRemark;
        this.activity.ecpSession.sendRemoteCommand(this.activity.contactInfo.account, this.activity.newRemark);
      }
      else if (this.activity.noteEditText.getText().toString().length() > 16)
      {
        // Example: a 20-character entry keeps its first 16 characters and returns before the
        // dialog is cancelled.
        this.activity.newRemark = this.activity.newRemark.substring(0, 16);
        this.activity.contactInfo.remarkName = this.activity.newRemark;
        this.activity.ecpSession.sendRemoteCommand(this.activity.contactInfo.account, this.activity.newRemark);
        return;
      }
      // Reached after a short remark was saved, or when the untrimmed text is 16 characters or
      // fewer.
      dialog.cancel();
    }
  }
}
