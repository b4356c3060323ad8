package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

final class AddRosterConfirmListener implements DialogInterface.OnClickListener
{
  final AddRosterPanel panel;
  final String rosterId;

  AddRosterConfirmListener(AddRosterPanel paramAddRosterPanel, String paramString)
  {
    this.panel = paramAddRosterPanel;
    this.rosterId = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (!NetworkUtil.isNetworkAvailable(this.panel.context)) {
      CommonUtils.showToast(this.panel.context, R.string.network_not_available);
      return;
    }
    String str1 = null;
    if (LoginState.getLoginBundle() != null)
    {
      str1 = LoginState.getLoginBundle().getString("account");
      // Refuses to add the logged-in account itself. Without a login this check is skipped and the
      // account sent is null.
      if (this.rosterId.equals(str1))
      {
        CommonUtils.showToast(this.panel.context, R.string.can_not_add_self_as_contact);
        return;
      }
    }
    // Message 115 carries the caller's account, plus the account to add under "arid".
    Bundle localBundle = new Bundle();
    localBundle.putString("account", str1);
    localBundle.putString("arid", this.rosterId);
    ((MainFrontActivity)this.panel.activity).dispatchMessage(115, localBundle);
    // Stored on the panel so the reply handler (message 59) can close it.
    this.panel.progressDialog = CommonUtils.showProgressDialog(this.panel.context.getString(R.string.add_roster_wait, new Object[] { this.panel.context.getString(R.string.friends) }), this.panel.context);
  }
}
