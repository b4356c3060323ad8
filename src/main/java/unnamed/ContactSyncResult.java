/*
 * Result marker for the contact sync task; it carries only the task reference and its TASK_ID.
 */
package unnamed;

/**
 * 自动同步手机通讯录结果
 * 
 */
public final class ContactSyncResult extends TaskResult {

	final ContactSyncTask2 task;

	public ContactSyncResult(ContactSyncTask2 task) {
		this.task = task;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	public static final int TASK_ID = 0x00020043;
}
