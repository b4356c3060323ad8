package unnamed;

import android.content.Context;

/**
 * Task declaring the query for group membership rows of the contacts data.
 * Its load does nothing.
 */
public final class GroupMembershipLoader extends ContactsTask {

	public static final int STATE_MEMBERSHIP_LOADING = 0xffffc002;

	public static final String GROUP_MIMETYPE_SELECTION = "mimetype=?";
	/**
	 * Argument for the single ? in GROUP_MIMETYPE_SELECTION.
	 */
	public static final String[] GROUP_MIMETYPE_ARGS = {
		"vnd.android.cursor.item/group_membership",
	};
	public static final String[] DATA_PROJECTION = {
		"raw_contact_id", "data1",
	};

	/**
	 * Private: instances can only be created from inside this class.
	 */
	private GroupMembershipLoader(Context context) {
		super(context);
	}

	@Override
	public final int getRetryCount() {
		return STATE_MEMBERSHIP_LOADING;
	}
	
	@Override
	public final void execute() {
	}
	
}
