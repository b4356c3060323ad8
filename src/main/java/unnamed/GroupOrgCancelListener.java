/*
 * Cancel button of a name-card item's custom-type dialog. It hides the keyboard tied to the item's
 * edit text, then closes the dialog without touching the type label.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.ecp.customview.NameCardItemGroupOrgsItem;

public final class GroupOrgCancelListener implements DialogInterface.OnClickListener{
	
	final NameCardItemGroupOrgsItem item;
	final InputMethodManager inputManager;
	
	public GroupOrgCancelListener(NameCardItemGroupOrgsItem item, InputMethodManager inputManager) {
		super();
		this.item = item;
		this.inputManager = inputManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.hideSoftKeyboard(inputManager, NameCardItemGroupOrgsItem.getEditText(item));
		// cancel() lets any cancel listener run; dismiss() follows so the dialog is closed either
		// way.
		dialog.cancel();
		dialog.dismiss();
	}
}
