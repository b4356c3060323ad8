/*
 * Confirm button of the friend-verification dialog. It hides the keyboard first, then shows an
 * alert built from the network-failure text when the device is offline, or a short toast when it
 * is online.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SendVerifyClickListener implements DialogInterface.OnClickListener {
    SendVerifyClickListener(FriendListPage2 owner,
            InputMethodManager inputMethodManager, EditText inputText) {
        this.owner = owner;
        this.inputMethod = inputMethodManager;
        this.inputText = inputText;
    }

    final FriendListPage2 owner;
    final InputMethodManager inputMethod;
    final EditText inputText;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonUtils.hideSoftKeyboard(this.inputMethod, this.inputText);
        if (!NetworkUtil.isNetworkAvailable(this.owner.context)) {
            // The alert's message fills the shared network-failure resource with a fixed action
            // text, and the final false is passed through to showAlertDialog.
            CommonUtils.showAlertDialog(this.owner.context.getString(
                    R.string.common_dialog_network_fail,
                    "\u53d1\u9001\u9a8c\u8bc1"), this.owner.context, false);
        } else {
            CommonUtils.showToast(this.owner.activity,
                    "\u53d1\u9001\u9a8c\u8bc1\u4e2d\u3002\u3002\u3002");
        }
    }
}
