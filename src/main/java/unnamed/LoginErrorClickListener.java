/*
 * Click listener for LoginErrorActivity's buttons: one opens the one-key login screen and the
 * other the manual login screen, and either way the error screen finishes so that going back does
 * not return to it; other views are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.LoginErrorActivity;
import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.LoginOneKeyAcivity;
import com.quavivex.android.ecp.R;

public final class LoginErrorClickListener
  implements View.OnClickListener
{
	final LoginErrorActivity activity;

  public LoginErrorClickListener(LoginErrorActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.loginerror_button1: 
      Intent oneKeyIntent = new Intent(activity, LoginOneKeyAcivity.class);
      activity.startActivity(oneKeyIntent);
      activity.finish();
      break;
    case R.id.manual_login_btn:
      Intent manualIntent = new Intent(activity, LoginManualActivity.class);
      activity.startActivity(manualIntent);
      activity.finish();
      break;
    default:
      break;
    }
  }
}
