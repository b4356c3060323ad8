/*
 * Cancel-button handler for the quit confirmation dialog: it cancels and then dismisses the dialog
 * without touching the page.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final DiscussionMessagePage page;

	DismissClickListener(DiscussionMessagePage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
