/*
 * Handles clicks on a phone-binding panel. The confirm button reads the number from the owning
 * panel's input and rejects an empty or non-mobile value with a toast. A valid number shows the
 * panel's progress dialog, if it has one, and dispatches message 74 with the logged-in account and
 * the number. The cancel button goes back.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;

final class BindPhoneListener implements View.OnClickListener {
    final BindPhonePanel owner;
   
    BindPhoneListener(BindPhonePanel owner) {
        super();
        this.owner = owner;
    }
    
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button://绑定
            String phoneNumber = owner.phoneInput.getText().toString();
			// Two separate checks give the same toast, so an empty field never reaches
			// CommonUtils.isMobileNumber.
			if (TextUtils.isEmpty(phoneNumber)) {
			    Toast.makeText(owner.activity, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
                Toast.makeText(owner.activity, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                return;
            }
			// The panel may have no dialog, so showing it is skipped rather than dereferencing
			// null.
			if(owner.progressDialog != null) {
                owner.progressDialog.show();
            }
			Bundle bundle2 = new Bundle();
			// LoginState.getLoginBundle() must return a bundle here, or the getString call throws.
			bundle2.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle2.putString("bindPhone", owner.phoneInput.getText().toString());
			((MainFrontActivity) owner.activity).dispatchMessage(74, bundle2);
			break;
		case R.id.cancel_button:
			((MainFrontActivity) owner.activity).onBackPressed();
			break;
		}
	}
}
