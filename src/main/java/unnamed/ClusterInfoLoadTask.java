/*
 * Background job that reads a group's members and their account status for ClusterInfoHandler.
 * execute builds a ClusterInfoMessage and, for commands 251 and 252, fills it from the owner's
 * stores. It submits the message with wake-up priority for the owner's handleEvent. userId,
 * groupId and command must be set before the task runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.ClusterContactInfo;

final class ClusterInfoLoadTask extends Task {
	/**
	 * Negative of ClusterInfoMessage.TYPE; the owner's handleFailure matches on this value.
	 */
	public static final int TYPE = -0x20024;
	final ClusterInfoHandler owner;
	String userId;
	String groupId;
	int command;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}

	public ClusterInfoLoadTask(ClusterInfoHandler owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		ClusterInfoMessage result = new ClusterInfoMessage();
		result.command=command;
		// 251 (open) and 252 (after a download) read the stored members; other commands still submit a
		// result, with no clusters and no map.
		switch(command) {

			case 251:		
			case 252:
				result.clusters = owner.groupDao.listClusterContacts(userId, groupId);
					// Every member account starts as false before the contact store marks it; for
					// members A, B and C the map starts as {A:false, B:false, C:false}.
					HashMap contactStatusMap = new HashMap();
					if (result.clusters != null) {						
						for (ClusterContactInfo info : (ArrayList<ClusterContactInfo>) result.clusters) {
							contactStatusMap.put(info.ecpAccount, false);
						}
					}
					// With a null or empty member list, contactMap stays null and the contact
					// store is not queried.
					if (contactStatusMap.size() > 0)
						result.contactMap = owner.contactDao.markExistingEcpAccounts(userId, contactStatusMap);		
				// groupId is set only for these two commands, so other commands also arrive with a
				// null groupId.
				result.groupId=groupId;
				result.command=command;
				AppLog.logDebug("TTTT", "cluster_Dao.getClusterForList(userId, groupId)");
				break;
		}
			
		submit(result, Priority.WAKE_UP);
	}
}
