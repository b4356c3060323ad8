/*
 * Closes the editor's group dialog when its view is clicked, changing no selection.
 */
package unnamed;

import android.view.View;

final class GroupDialogDismissListener implements View.OnClickListener {
	final NameCardEditor page;

	GroupDialogDismissListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		page.groupDialog.dismiss();
	}
}
