/*
 * Calls resetWeightStatus on the owning action's contactDao for one account and contact, and
 * submits a RemoveFavoriteResult.
 */
package unnamed;

final class RemoveFavoriteTask extends Task {
	public static final int TASK_ID = -131097;


	private String account;
	private int contactId;
	final RemoveFavoriteAction owner;

	public RemoveFavoriteTask(RemoveFavoriteAction owner,String account, int contactId) {
		super(TASK_ID);
		this.owner = owner;
		this.account = account;
		this.contactId = contactId;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		RemoveFavoriteResult ret = new RemoveFavoriteResult();
		int result = owner.contactDao.resetWeightStatus(account, contactId);
		// Only a return of -1 counts as failure; 0 or any other value is success.
		ret.success = (result != -1);
		submit(ret, Priority.WAKE_UP);
	}
}
