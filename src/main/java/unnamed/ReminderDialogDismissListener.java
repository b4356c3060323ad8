/*
 * Closes the dialog held in birthdayDialog when its view is clicked.
 */
package unnamed;

import android.view.View;

final class ReminderDialogDismissListener implements View.OnClickListener {
	final NameCardEditor page;

	ReminderDialogDismissListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		page.birthdayDialog.dismiss();
	}
}
