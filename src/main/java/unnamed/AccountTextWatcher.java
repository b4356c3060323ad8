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
  public final void afterTextChanged(Editable paramEditable)
  {
    // Whenever the account text becomes empty, the password field is emptied too; both checks test
    // the same condition.
    if (paramEditable.toString().length() <= 0 && paramEditable.toString().length() == 0)
    {
      LoginManualActivity.getPasswordInput(activity).setText("");
    }
  }

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
