/*
 * Holds SearchContactsTask's matches in a raw List; refreshContent nulls the list before the
 * superclass refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SearchContactsResult extends TaskResult {//搜索联系人结果
	public static final int TYPE_ID = 131109;

	List contacts = new ArrayList();

	@Override
	public final int getRetryCount() {
		return TYPE_ID;
	}

	@Override
	public final void refreshContent() {
		contacts = null;
		super.refreshContent();
	}
}
