/*
 * Carries the filtered, sorted group list, a name-keyed lookup and an all-false check map from
 * GroupSyncTask2 to ContactRequestSender, tagged with code 0x00020016 (131094).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

final class GroupSyncResult2 extends TaskResult {
	
	public static final int MSG_TYPE = 0x00020016;

	final ContactRequestSender owner;

	ArrayList contacts;

	//数据结构为map，key为联系人名字，value为联系人对象
	Map contactMap;

	Map statusMap;

	//命令代码
	int cmd;

	GroupSyncResult2(ContactRequestSender owner) {
		this.owner = owner;
	}

	@Override
	public final int getRetryCount() {
		return GroupSyncResult2.MSG_TYPE;
	}

	@Override
	public final void refreshContent() {
		// Only contacts is cleared; contactMap, statusMap and cmd keep their values.
		contacts = null;
		super.refreshContent();
	}
}
