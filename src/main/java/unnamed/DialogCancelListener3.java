package unnamed;

import android.content.DialogInterface;

/**
 * Cancel handler of the unbind dialog. It closes the dialog through page.confirmDialog, which
 * showUnbindDialog assigns before showing it.
 */
final class DialogCancelListener3 implements DialogInterface.OnClickListener {

	final AccountSettingsPage page;


	/**
	 * Instantiates a new dialog cancel listener3.
	 *
	 * @param accountSettingsPage the account settings page
	 */
	DialogCancelListener3(AccountSettingsPage accountSettingsPage) {
		super();
		this.page = accountSettingsPage;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		page.confirmDialog.cancel();
	}

}
