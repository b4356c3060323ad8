/*
 * Background job that reads a group's other members for ClusterListTask. It reads the owner's
 * mode, userId and groupId when execute runs, so later changes to the owner affect a queued task.
 * For modes 251, 253, 255, 256, 302 and 265 it fills members and groupId; for any other mode it
 * submits a message with both null.
 */
package unnamed;

final class ClusterListLoadTask extends Task {
	public static final int TYPE = -0x20023;
	final ClusterListTask owner;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}

	public ClusterListLoadTask(ClusterListTask owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		ClusterListMessage result = new ClusterListMessage(owner);
		switch(owner.mode) {
			case 251:
			case 253:
			case 255:
			case 256:
			case 302:
				result.members = owner.clusterDao.listOtherClusterContacts(owner.userId, owner.groupId, -1);
				result.groupId=owner.groupId;
				AppLog.logDebug("TTTT", "cluster_Dao.getClusterForList(userId, groupId)");
				break;				
			// Mode 265 runs the same query as the cases above, in a separate branch.
			case 265:	
				result.members = owner.clusterDao.listOtherClusterContacts(owner.userId, owner.groupId, -1);
				result.groupId=owner.groupId;
				AppLog.logDebug("TTTT", "cluster_Dao.getClusterForList(userId, groupId)");
				break;
		}
			
		// The result is submitted for every mode, including modes that loaded nothing.
		submit(result, Priority.WAKE_UP);
	}
}
