/*
 * Dialog button listener that closes the dialog and then quits the app through
 * CommonUtils.exitApp, using the context taken from the LoginManualActivity it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.quavivex.android.ecp.LoginManualActivity;

public final class CancelAndClearListener
  implements DialogInterface.OnClickListener
{
	final LoginManualActivity activity;

  public CancelAndClearListener(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    CommonUtils.exitApp(LoginManualActivity.getContext(activity));
  }
}
