/*
 * Watches the account field of LoginManualActivity and empties its password field whenever the
 * account text becomes empty; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavivex.android.ecp.LoginManualActivity;

public final class AccountTextWatcher
  implements TextWatcher
{
	final LoginManualActivity activity;

  public AccountTextWatcher(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    // Both tests pass only for length zero, so the password is cleared only once the account is
    // fully erased.
    if (s.toString().length() <= 0 && s.toString().length() == 0)
    {
      LoginManualActivity.getPasswordInput(activity).setText("");
    }
  }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
