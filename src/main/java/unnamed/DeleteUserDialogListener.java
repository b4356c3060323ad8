/*
 * Confirm-button listener for deleting a saved account in LoginManualActivity: it deletes the
 * selected entry by one of two routes chosen by a check box, drops it from the in-memory list,
 * refreshes the lists shown and refills the fields from the first remaining account.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.quavivex.android.ecp.LoginManualActivity;

public final class DeleteUserDialogListener
  implements DialogInterface.OnClickListener
{
	final LoginManualActivity activity;
	final CheckBox box;

  public DeleteUserDialogListener(LoginManualActivity activity, CheckBox box)
  {
	  this.activity = activity;
	  this.box = box;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // An unchecked box takes deleteAccountAt and a checked box takes deleteAccountAtPosition; both
    // get the list and index before the entry is removed below.
    if (!this.box.isChecked()) {
      LoginManualActivity.deleteAccountAt(activity, LoginManualActivity.getUserList(activity), LoginManualActivity.getSelectedIndex(activity));
    } else {
      LoginManualActivity.deleteAccountAtPosition(activity, LoginManualActivity.getUserList(activity), LoginManualActivity.getSelectedIndex(activity));
    }
    // The same selected index is used again here, so it must still point at the deleted entry.
    LoginManualActivity.getUserList(activity).remove(LoginManualActivity.getSelectedIndex(activity));
    if (LoginManualActivity.getUserList(activity).isEmpty()) {
      LoginManualActivity.getAccountPopup(activity).dismiss();
    }
    // The array adapter may be null and is notified only when present; the account adapter is
    // always notified.
    if (LoginManualActivity.getArrayAdapter(activity) != null) {
      LoginManualActivity.getArrayAdapter(activity).notifyDataSetChanged();
    }
    LoginManualActivity.getAccountAdapter(activity).notifyDataSetChanged();
    LoginManualActivity.fillFirstAccountFor(activity);
  }
}
