package unnamed;

import java.util.ArrayList;

/**
 * 会话列表
 * @see ContactListRequest2
 * 
 */
public final class ContactListResult2 extends TaskResult {
	public static final int TASK_CODE = CODE_131179;
	public ArrayList messages;
	/**
	 * Senders gathered during the same query that produced messages.
	 */
	public ArrayList senders;
	public String lookUpKey;
	final ContactListRequest2 owner;

	public ContactListResult2(final ContactListRequest2 owner) {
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
