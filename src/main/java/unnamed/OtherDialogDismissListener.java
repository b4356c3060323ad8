/*
 * Closes the editor's field dialog when its view is clicked, changing no selection.
 */
package unnamed;

import android.view.View;

final class OtherDialogDismissListener implements View.OnClickListener {
	final NameCardEditor page;

	OtherDialogDismissListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		page.fieldDialog.dismiss();
	}
}
