/*
 * Handles the confirm button of the add-contact dialog. It first checks the network and makes sure
 * the target is not the logged-in account. It then sends message 115 with the own account and the
 * target id to the main activity, and stores a progress dialog on the panel for its result handler
 * to close.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

final class AddRosterConfirmListener implements DialogInterface.OnClickListener
{
  final AddRosterPanel panel;
  final String rosterId;

  AddRosterConfirmListener(AddRosterPanel rosterPanel, String account)
  {
    this.panel = rosterPanel;
    this.rosterId = account;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // Without a network, a toast is shown and nothing is sent.
    if (!NetworkUtil.isNetworkAvailable(this.panel.context)) {
      CommonUtils.showToast(this.panel.context, R.string.network_not_available);
      return;
    }
    String ownAccount = null;
    // With no login bundle the self-check is skipped, and ownAccount goes into the bundle as null.
    if (LoginState.getLoginBundle() != null)
    {
      ownAccount = LoginState.getLoginBundle().getString("account");
      if (this.rosterId.equals(ownAccount))
      {
        CommonUtils.showToast(this.panel.context, R.string.can_not_add_self_as_contact);
        return;
      }
    }
    Bundle data = new Bundle();
    data.putString("account", ownAccount);
    data.putString("arid", this.rosterId);
    ((MainFrontActivity)this.panel.activity).dispatchMessage(115, data);
    // The panel's restoreState case 59 cancels and clears this dialog.
    this.panel.progressDialog = CommonUtils.showProgressDialog(this.panel.context.getString(R.string.add_roster_wait, new Object[] { this.panel.context.getString(R.string.friends) }), this.panel.context);
  }
}
