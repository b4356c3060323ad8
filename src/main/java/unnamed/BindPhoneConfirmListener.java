/*
 * Handles the positive button of RecipientSelectPage's bind-phone dialog. It reads the number
 * typed into the page's phoneInput. If CommonUtils accepts it as a mobile number, it shows the
 * page's progress dialog and dispatches message 74 with the logged-in account and that number;
 * otherwise it shows a toast asking for a valid number.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class BindPhoneConfirmListener
        implements DialogInterface.OnClickListener {

    final RecipientSelectPage page;

    BindPhoneConfirmListener(RecipientSelectPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int type) {

        String phoneText = page.phoneInput.getText().toString();
        if (CommonUtils.isMobileNumber(phoneText)) {
            page.showProgress();
            Bundle data = new Bundle();
            // Needs a non-null login bundle, or this call throws NullPointerException.
            data.putString("account", LoginState.getLoginBundle().getString("account"));
            data.putString("bindPhone", phoneText);
            ((BaseBusinessActivity) page.activity).dispatchMessage(74, data);
        } else {
            Toast.makeText(page.activity, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        }
    }
}
