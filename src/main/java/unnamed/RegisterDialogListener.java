/*
 * Dialog button listener that cancels the dialog, opens RegisterActivity and finishes the
 * LoginManualActivity it was built with, so going back from registration does not return to the
 * login screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.RegisterActivity;

public final class RegisterDialogListener
  implements DialogInterface.OnClickListener
{
	final LoginManualActivity activity;

  public RegisterDialogListener(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    Intent intent = new Intent(activity, RegisterActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
