/*
 * Dialog button listener that only cancels the dialog it was clicked in; the stored
 * LoginManualActivity is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.LoginManualActivity;

public final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
	final LoginManualActivity activity;

  public DismissDialogListener2(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
