/*
 * Carries a success flag and an open flag for GroupOpenStateTask under code 131134.
 */
package unnamed;

public final class GroupOpenStateResult extends TaskResult {
	public static final int TASK_CODE = CODE_131134;
	public boolean success;
	public boolean open;
	final GroupOpenStateTask owner;
	
	public GroupOpenStateResult(final GroupOpenStateTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
	
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}
}
