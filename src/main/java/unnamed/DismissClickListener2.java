/*
 * Closes the owning page's dialog when the attached view is clicked, and does nothing else.
 */
package unnamed;

import android.view.View;

final class DismissClickListener2 implements android.view.View.OnClickListener {

	final HelpPage page;


	@Override
	public final void onClick(View v) {
		page.dialog.dismiss();
	}

	DismissClickListener2(HelpPage helpPage) {
		page = helpPage;
	}
}
