/*
 * Background job for GroupDetailHandler. For command 237 it loads all groups of the account
 * through the owner's store and sorts them with ViewFlipperHelper. For any other command it
 * submits a result that carries only the command.
 */
package unnamed;

final class GroupDetailLoadTask extends Task {
	public static final int TYPE = -0x20020;
	final GroupDetailHandler owner;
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

	public GroupDetailLoadTask(GroupDetailHandler owner) {
		super(0);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		GroupDetailMessage result = new GroupDetailMessage(owner);
		result.command=command;
		switch(result.command) {

			case 237:	
				result.groups = owner.clusterDao.getGroups(account,null);
				ViewFlipperHelper.sortContacts(result.groups);
				break;
				
		}
			
		// Submitted for every command so the handler always receives a reply.
		submit(result, Priority.WAKE_UP);
	}
}
