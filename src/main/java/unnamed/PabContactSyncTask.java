/*
 * Stores one batch of address-book groups and contacts for the bundle's account, then submits a
 * PabContactSyncResult holding that bundle. An empty batch sets "finish" and records the sync
 * etag. It also calls logUnsyncedGroups and purgeUnsyncedContacts for the ADDRESS source.
 * refreshContent clears the parsed batch.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PabContactSyncTask extends Task {
	public static final int TASK_CODE = -65539;

	private Bundle bundle;
	private ContactXmlHandler pabSyncData;

	private CommonInfoStore pabDao;
	private GroupDao groupDao;
	private AddressBookDao contactDao;

	private String syncEtag;

	public PabContactSyncTask(KernelService channelService, Bundle bundle,
			PabGet syncData) {
		super(TASK_CODE);
		this.bundle = bundle;
		this.pabSyncData = syncData.pabInfo;

		pabDao = new CommonInfoStore(channelService);
		groupDao = new GroupDao(channelService);
		contactDao = new AddressBookDao(channelService);
		syncEtag = syncData.version;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void refreshContent() {
		pabSyncData.clear();
		super.refreshContent();
	}

	@Override
	public void execute() {
		String value = bundle.getString("account");
		AppLog.logDebug("dddd",
				"user_id=" + value + " mPabGroupInfoList = "
						+ pabSyncData.groups.size()
						+ " mPabContactInfoList = "
						+ pabSyncData.contacts.size());
		// An empty account skips all storage and submits no result.
		if (!StringUtils.isEmpty(value)) {
			boolean groupResult = true;
			// Groups are saved when the batch has any, or when LoginState.enableAnimation is set.
			// The flag is cleared here, so an empty batch forces the save only once per setting.
			if(LoginState.enableAnimation || pabSyncData.groups.size() > 0){
				LoginState.enableAnimation = false;
				groupResult = groupDao.saveGroups(value,ContactSource.ADDRESS, "0", null, pabSyncData.groups);
						
			}
			

			// Contacts are written only if the group save returned true or was skipped.
			if (groupResult) {
				if (pabSyncData.contacts.size() > 0) {
					contactDao.saveAddresses(value, "0",
							pabSyncData.contacts);
				}
			}

			if (pabSyncData.groups.isEmpty() && pabSyncData.contacts.isEmpty()) {
				bundle.putBoolean("finish", true);
				String date = StringUtils.formatDate("yyyy/MM/dd HH:mm:ss");

				// The server version is stored as the etag when present; otherwise the current
				// time, formatted as yyyy/MM/dd HH:mm:ss, is stored.
				String etag = StringUtils.isNotEmpty(syncEtag) ? syncEtag : date;
				pabDao.setValue(SyncKey.pabsync_etag, value, etag);
				
				groupDao.logUnsyncedGroups(value, ContactSource.ADDRESS, "0", 0);
				contactDao.purgeUnsyncedContacts(value, ContactSource.ADDRESS, "0", 0);
			}

			this.submit(new PabContactSyncResult(this,bundle), Priority.WAKE_UP);
		}
	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}

}
