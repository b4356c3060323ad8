/*
 * Syncs contacts for one account through ContactSyncer, using the favorite group listener to build
 * the group tree. It then clears the account's local-contact-change flag and posts a
 * LocalContactSyncDoneEvent at wake-up priority. The settings store and kernel service both come
 * from the context passed in.
 */
package unnamed;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.quavivex.android.ecp.KernelService;

public final class LocalContactSyncTask2 extends Task {
	public static final int TASK_ID = -65548;
	final CommonInfoStore dataStore;
	private FavoriteGroup syncListener;
	private ContactSyncer contactSyncer;
	private KernelService kernelService;
	private String account;

	public LocalContactSyncTask2(int flags, Context context, FavoriteGroup favoriteGroup, String account) {
		super(19);

		this.account = account;
		this.syncListener = favoriteGroup;
		this.contactSyncer = new ContactSyncer(context);
		// The context must be a KernelService; any other Context fails this cast with a
		// ClassCastException.
		kernelService = (KernelService) context;
		dataStore = new CommonInfoStore(context);
	}

	@Override
	public final int getRetryCount() {
		return LocalContactSyncTask2.TASK_ID;
	}

	@Override
	public final void refreshContent() {
		// Refreshes the listener before the base refresh runs.
		syncListener.refreshContent();
		super.refreshContent();
	}

	@Override
	public final void execute() throws OperationApplicationException, RemoteException {
		// An empty account falls back to the one in the login bundle, if there is one.
		if (StringUtils.isEmpty(account) && LoginState.getLoginBundle() != null)
			account = LoginState.getLoginBundle().getString("account");

		final LocalContactSyncDoneEvent doneEvent = new LocalContactSyncDoneEvent(LocalContactSyncTask2.this);

		// With no account the sync is skipped, but the done event is still posted.
		if (StringUtils.isNotEmpty(account)) {
			ContactGroupNode node = contactSyncer.buildContactGroups(syncListener);
			contactSyncer.syncContacts(node, kernelService, account);
			// The flag is reset only after syncContacts returns. If that call throws, the
			// exception leaves execute, so the flag keeps its value and no done event is posted.
			dataStore.setValue(SyncKey.LOCALCONTACTCHANGE, account, "0");
		}

		submit(doneEvent, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
