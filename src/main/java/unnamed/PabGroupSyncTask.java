/*
 * Applies one incremental address-book batch for the bundle's account. It saves groups, deletes
 * removed groups, saves contacts and deletes removed contacts by net id, then submits a
 * PabGroupSyncResult with the same bundle. Only when all four lists are empty does the bundle get
 * "finish" and the etag get stored. An empty account skips everything, including the submit.
 * refreshContent clears the parsed batch.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class PabGroupSyncTask extends Task {
	public static final int TASK_CODE = -65540;

	private Bundle bundle;
	private RelationXmlHandler pabGroups;

	private CommonInfoStore pabDao;
	private GroupDao groupDao;
	private AddressBookDao contactDao;

	private String syncEtag;

	public PabGroupSyncTask(KernelService channelService, Bundle bundle,
			PabSynGet syncData) {
		super(TASK_CODE);
		this.bundle = bundle;
		this.pabGroups = syncData.syncInfo;

		pabDao = new CommonInfoStore(channelService);
		groupDao = new GroupDao(channelService);
		contactDao = new AddressBookDao(channelService);

		syncEtag = syncData.responseVersion;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void refreshContent() {
		pabGroups.clear();
		super.refreshContent();
	}

	@Override
	public void execute() {
		String value = bundle.getString("account");
		AppLog.logDebug(
				"dddd",
				"user_id=" + value + " mPabGroupInfoList = "
						+ pabGroups.groups.size()
						+ " mPabContactInfoList = "
						+ pabGroups.contacts.size() + " delgroup = "
						+ pabGroups.deletedGroupIds.size() + " delcontact = "
						+ pabGroups.deletedContactIds.size());
		if (!StringUtils.isEmpty(value)) {
			boolean groupResult = true;
			if (pabGroups.groups.size() > 0) {
				groupResult = groupDao.saveGroups(value,
						ContactSource.ADDRESS, "0", null, pabGroups.groups);
			}

			// Group and contact deletions run whatever the group save returned; only contact saves
			// depend on it.
			if (pabGroups.deletedGroupIds.size() > 0) {
				groupDao.deleteGroups(value,
						ContactSource.ADDRESS, pabGroups.deletedGroupIds);
			}

			if (groupResult) {
				if (pabGroups.contacts.size() > 0) {
					contactDao
							.saveAddresses(value, "0", pabGroups.contacts);
				}
			}

			if (pabGroups.deletedContactIds.size() > 0) {
				contactDao.deleteContactsByNetIds(value,
						ContactSource.ADDRESS, pabGroups.deletedContactIds);
			}

			// Any non-empty list, even one holding only deletions, leaves "finish" unset and the
			// stored etag unchanged.
			if (pabGroups.groups.isEmpty() && pabGroups.contacts.isEmpty()
					&& pabGroups.deletedGroupIds.isEmpty()
					&& pabGroups.deletedContactIds.isEmpty()) {
				bundle.putBoolean("finish", true);
				String date = StringUtils.formatDate("yyyy/MM/dd HH:mm:ss");

				// The etag falls back to the current formatted time when the server version is
				// empty.
				String etag = StringUtils.isNotEmpty(syncEtag) ? syncEtag : date;
				pabDao.setValue(SyncKey.pabsync_etag, value, etag);
			}

			this.submit(new PabGroupSyncResult(this,bundle),
					Priority.WAKE_UP);
		}

	}

	@Override
	public void onResume() {
		wakeable = true;
		super.onResume();
	}
}
