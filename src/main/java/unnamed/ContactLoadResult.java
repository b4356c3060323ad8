package unnamed;

import java.util.ArrayList;

/**
 * The contact cards a card load produced (type 16489), in load order.
 */
public final class ContactLoadResult extends TaskResult {
	public static final int TASK_CODE = 16489;

	public final ArrayList items = new ArrayList();

	public final void addProfile(ContactListResponse profile) {
		items.add(profile);
	}

	@Override
	public final int getRetryCount() {
		return TASK_CODE;
	}
}
