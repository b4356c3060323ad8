/*
 * Dialog button listener that only cancels the dialog it was clicked in; the stored
 * LoginManualActivity is kept but never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.LoginManualActivity;

public final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
	final LoginManualActivity activity;

  public CancelDialogListener(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
