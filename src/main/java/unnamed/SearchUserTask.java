/*
 * Looks up one user by the given id through the owning action's userRepo and submits it, possibly
 * null, as a SearchUserResult; onResume marks the task wakeable first.
 */
package unnamed;

final class SearchUserTask extends Task {
	public static final int TASK_ID = -131161;

	String keyword;

	final SearchUserAction owner;

	public SearchUserTask(SearchUserAction owner, String str) {
		super(TASK_ID);
		this.owner = owner;
		keyword = str;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}


	@Override
	public final void execute() {
		SearchUserResult serlt = new SearchUserResult(owner);
		serlt.user = owner.userRepo.getUser(keyword);
		submit(serlt, Priority.WAKE_UP);
	}

	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}
}
