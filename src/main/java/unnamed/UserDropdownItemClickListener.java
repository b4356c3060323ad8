/*
 * Handles a pick in the saved-account drop-down of LoginManualActivity: the chosen User fills the
 * login fields, the popup closes, and the cursor moves to the end of the account text.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.LoginManualActivity;

import logic.extenal.android.bean.User;

public final class UserDropdownItemClickListener
  implements AdapterView.OnItemClickListener
{
	final LoginManualActivity activity;

  public UserDropdownItemClickListener(LoginManualActivity activity)
  {
	  this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    User localUser = (User)parent.getItemAtPosition(position);
    LoginManualActivity.fillAccountFields(activity, localUser);
    LoginManualActivity.getAccountPopup(activity).dismiss();
    Editable localEditable = LoginManualActivity.getAccountInput(activity).getText();
    // Setting the selection at the text length puts the cursor after the last character; this is
    // skipped when the field has no text object.
    if (localEditable != null) {
    	Selection.setSelection(localEditable, localEditable.length());
    }
  }
}
