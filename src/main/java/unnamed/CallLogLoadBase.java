package unnamed;

import android.content.Context;

/**
 * Base of the tasks that load one contact's card by its local contact id.
 */
public abstract class CallLogLoadBase extends Task {
	protected Context context;
	protected int contactId;

	public CallLogLoadBase(Context context, int contactId) {
		super(0);
		this.context = context;
		this.contactId = contactId;
	}

	/**
	 * The ids the follow-up load reads: the local contact id that the card row names.
	 */
	protected static int[] createContactIds(int localContactId) {
		return new int[] { localContactId };
	}

	@Override
	public void refreshContent() {
		context = null;
		super.refreshContent();
	}
}
