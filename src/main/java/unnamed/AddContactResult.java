/*
 * Result object carrying the bundle that AddContactTask filled with "ok"; refreshContent drops the
 * bundle reference before the inherited cleanup runs.
 */
package unnamed;

import android.os.Bundle;

/**
 * 添加联系人的业务逻辑回调
 * 
 */
public final class AddContactResult extends TaskResult2 {
	public static final int TASK_CODE = 65614;

	final AddContactTask owner;
	public Bundle bundle;

	public AddContactResult(AddContactTask owner, Bundle bundle) {
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;
	}

	@Override
	public void refreshContent() {
		bundle = null;
		super.refreshContent();
	}
}
