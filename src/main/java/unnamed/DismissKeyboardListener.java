/*
 * Cancel-button handler for FriendDetailPage's verification dialog. It closes the dialog first and
 * then hides the soft keyboard that was raised for the given EditText, using the stored
 * InputMethodManager.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class DismissKeyboardListener implements DialogInterface.OnClickListener {
	final FriendDetailPage view;
	final InputMethodManager imm;
	final EditText et;

	DismissKeyboardListener(FriendDetailPage page, InputMethodManager imm, EditText et) {
		this.view = page;
		this.imm = imm;
		this.et = et;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CommonUtils.hideSoftKeyboard(imm, et);
	}
}
