/*
 * Background job for GroupInfoLoadHandler. Commands 237 and 301 load and sort the account's group
 * list, and 238 and 240 load the single group named by groupId. Any other command submits a result
 * that holds only the command.
 */
package unnamed;

final class GroupInfoLoadTask extends Task {
	public static final int TYPE = -0x20021;
	final GroupInfoLoadHandler owner;
	String account;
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

	public GroupInfoLoadTask(GroupInfoLoadHandler owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		GroupInfoMessage result = new GroupInfoMessage(owner);
		result.command=command;
		switch(result.command) {

			case 237:
			case 301:	
				result.groups = owner.clusterDao.getGroups(account,null);
				ViewFlipperHelper.sortContacts(result.groups);
				break;

			case 238:
			case 240:
				// Only commands 238 and 240 use groupId; the list commands pass null instead.
				result.groupInfo = owner.clusterDao.getGroup(account, groupId);	
				AppLog.logDebug("TTTT", "cluster_Group_Dao.getCluster_Group(userId, groupId)  result.cluster_Group.group_count=" + result.groupInfo.memberCount);
				break;
				
		}
			
		submit(result, Priority.WAKE_UP);
	}
}
