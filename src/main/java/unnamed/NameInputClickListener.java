/*
 * Cancel handler for the group nickname dialog: dismisses the dialog, then hides the soft keyboard
 * for the edit field, leaving the nickname unchanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class NameInputClickListener implements
		DialogInterface.OnClickListener {
	final InputMethodManager mgr;

	/**
	 * 内部变量:自定义输入框
	 */
	final EditText et;

	/**
	 * 内部变量:群名片页面
	 */
	final GroupCardPage page;

	NameInputClickListener(GroupCardPage cir, InputMethodManager mgr,
			EditText et) {
		this.page = cir;
		this.mgr = mgr;
		this.et = et;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CommonUtils.hideSoftKeyboard(mgr, et);
	}

}
