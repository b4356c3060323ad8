/*
 * Handles the confirm button of the custom-type dialog on a name-card item. It first hides the
 * soft keyboard. A non-empty typed text then becomes the item's type label. Otherwise the dialog
 * is closed and a toast says the custom type cannot be empty.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.ecp.customview.NameCardItemGroupOrgsItem;

public final class CustomTypeConfirmListener implements DialogInterface.OnClickListener{
	
	final NameCardItemGroupOrgsItem item;
	final InputMethodManager inputManager;
	
	public CustomTypeConfirmListener(NameCardItemGroupOrgsItem item, InputMethodManager inputManager) {
		super();
		this.item = item;
		this.inputManager = inputManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The keyboard is hidden before branching, so it closes whether the text is accepted or
		// rejected.
		CommonUtils.hideSoftKeyboard(inputManager, NameCardItemGroupOrgsItem.getEditText(item));
		String customText = NameCardItemGroupOrgsItem.getEditText(item).getText().toString();
		if (StringUtils.isNotEmpty(customText)) {
			NameCardItemGroupOrgsItem.getTypeLabel(item).setText(customText);
		} else {
			// On rejection the label keeps its previous value.
			dialog.cancel();
			dialog.dismiss();
			CommonUtils.showToast(NameCardItemGroupOrgsItem.getItemContext(item), "自定义类型不能为空");
		}
	}
}
