/*
 * Handles a pick in the sync-rate dialog built by createSyncRateDialog, where index 0 is high and
 * index 1 is low.
 */
package unnamed;

import android.content.DialogInterface;

final class SyncRateChoiceListener implements DialogInterface.OnClickListener {

	final AccountSettingsFragment owner;

	SyncRateChoiceListener(AccountSettingsFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing comes first, so the dialog closes whichever index is picked.
		dialog.dismiss();
		switch (which) {
		case 0:
			owner.syncRateDialog = null;
			break;
		case 1:
			CommonUtils.showToast(owner.context, "TODO 同步频率");
			owner.syncRateDialog = null;
			break;
		default:
			break;
		}
	}

}
