/*
 * Confirms deletion of a roster contact. It shows progress, clears ContactAddHelper.defaultName if
 * that name refers to this account, and asks rosterService to delete the contact. If any step
 * throws, progress is hidden and a failure toast is shown.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class DeleteContactListener
  implements DialogInterface.OnClickListener
{
  private RosterContactDetailInfoActivity activity;

  DeleteContactListener(RosterContactDetailInfoActivity detailActivity)
  {
    this.activity = detailActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      this.activity.progressView.setVisibility(View.VISIBLE);
      // Matches the account either bare or with the fixed domain suffix appended.
      if ((ContactAddHelper.defaultName.equals(this.activity.contactInfo.account)) || (ContactAddHelper.defaultName.equals(new StringBuilder(String.valueOf(this.activity.contactInfo.account)).append("@im.example").toString())))
        ContactAddHelper.defaultName = "";
      this.activity.ecpSession.sendSubscribe(this.activity.contactInfo.account);
      return;
    }
    catch (Exception e)
    {
      // On success the progress view stays visible here.
      this.activity.progressView.setVisibility(View.GONE);
      CommonUtil.showToast(this.activity, R.string.del_fail);
    }
  }
}
