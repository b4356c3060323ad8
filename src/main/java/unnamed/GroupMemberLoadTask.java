/*
 * Background job for GroupMemberHandler. For command 238 it loads the group record and, when the
 * stored owner name is blank, fills in the owner's name and pinned flag. It also looks up the
 * account's own name within the group. Other commands submit just the command.
 */
package unnamed;

final class GroupMemberLoadTask extends Task {
	public static final int TYPE = -0x20022;
	final GroupMemberHandler owner;
	String account;
	String groupId;
	int command;

	@Override
	public final int getRetryCount() {
		return TYPE;
	}



	public GroupMemberLoadTask(GroupMemberHandler owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		GroupMemberMessage result = new GroupMemberMessage(owner);
		result.command=command;
		switch(result.command) {

			case 238:	
				result.info = owner.clusterDao.getGroup(account, groupId);
				// fill in the owner's name when the group record lacks it
				if (result.info!=null && StringUtils.isBlank(result.info.ownerName)) {

					result.info.ownerName=owner.groupDao.getContactName(account, groupId, result.info.owner);
					// isPinned is recomputed only together with a missing owner name; a record
					// that already has a name keeps its stored flag.
					result.info.isPinned=owner.memberDao.containsEcpAccount(account, result.info.owner);
				}
				// Runs even when the group record is null, so memberList can be set while info is
				// not.
				result.memberList=owner.groupDao.getContactName(account, groupId, account);
				break;
			
				
		}
			
		submit(result, Priority.WAKE_UP);
	}
}
