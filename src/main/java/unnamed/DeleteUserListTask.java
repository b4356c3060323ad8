/*
 * Runs the user delete for its owning action and hands the outcome back through onSwitch at
 * WAKE_UP priority under the owner's itemId.
 */
package unnamed;

final class DeleteUserListTask extends Task {
  final DeleteUserListAction owner;
  public static final int CODE=-131076;
	public DeleteUserListTask(DeleteUserListAction kernel) {
		super(0);
		owner=kernel;
	}


	@Override
	public final int getRetryCount() {
		return CODE;
	}


	@Override
	public final void execute() {
		DeleteUserListResult state =new DeleteUserListResult();
		
		// Any mode but 24 leaves success false.
		switch (owner.state) {
			case 24: {
					state.success=owner.helper.deleteUser(owner.account);
				break;
			}
		}		
				
	this.onSwitch(state,Priority.WAKE_UP, owner.itemId);
		
	}

}
