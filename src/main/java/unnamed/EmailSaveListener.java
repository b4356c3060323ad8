/*
 * Confirm-button handler for the edit dialog. It reads the page's shared input field and, for the
 * e-mail row only, stores a changed address in the edited user, shows it in the row, and
 * dispatches an update built from the login bundle and the edited user.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivex.android.ecp.SecondLeverPageActivity;

final class EmailSaveListener implements DialogInterface.OnClickListener {
    final UserInfoPage2 owner;
    final int fieldId;

    EmailSaveListener(UserInfoPage2 owner, int fieldId) {
        this.owner = owner;
        this.fieldId = fieldId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        CommonUtils.hideSoftKeyboard(owner.inputMethodManager, owner.inputEditText);
        final String email = owner.inputEditText.getText().toString();
        // Other field ids, and an address equal to the one in the login bundle, only hide the
        // keyboard.
        if (fieldId == R.id.row_personal_center_email){
           if (!email.equals(LoginState.getLoginBundle().getString("email"))){
        	// An empty string passes this check, so clearing the field is accepted; only a
        	// non-empty, invalid address is refused with a toast.
        	if (!CommonUtils.isValidEmailAddress(email)&&!TextUtils.isEmpty(email)){
                CommonUtils.showToast(owner.activity, R.string.invalid_email);
            }
            else {
            	UserInfoPage2.editedUser.email = email;
            	owner.pendingParams.putString("email", email);
            	owner.emailView.setText(email);

            	// A fresh bundle is built here, so message 32 carries account, number, sex,
            	// e-mail, nickname and remark, and a null number is sent as an empty string.
            	Bundle bundle = new Bundle();
            	bundle.putString("account", LoginState.getLoginBundle().getString("account"));
        		bundle.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
            	bundle.putString("sex", UserInfoPage2.editedUser.sex);
            	bundle.putString("email", UserInfoPage2.editedUser.email);
            	bundle.putString("nickName", UserInfoPage2.editedUser.nickName);
            	bundle.putString("remark", UserInfoPage2.editedUser.remark);

            	((SecondLeverPageActivity)owner.activity).dispatchMessage(32, bundle);
            }
            
           }
        }
       
    }
}
