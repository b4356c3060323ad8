package unnamed;

import android.content.Context;
import android.util.SparseArray;

/**
 * Loads one card per contact id and hands them on as one ContactLoadResult.
 */
public abstract class ContactBatchLoader extends Task {
	protected Context context;
	protected int[] contactIds;
	protected final SparseArray<ContactListResponse> profiles = new SparseArray<ContactListResponse>();

	public ContactBatchLoader(Context context, int[] contactIds) {
		super(0);
		this.context = context;
		this.contactIds = contactIds;
	}

	/** Fills profiles, one entry per id of contactIds. */
	protected abstract void loadProfiles();

	protected final ContactLoadResult buildResult() {
		loadProfiles();
		ContactLoadResult result = new ContactLoadResult();
		for (int i = 0; i < contactIds.length; ++i) {
			ContactListResponse profile = profiles.get(contactIds[i]);
			if (profile != null) {
				result.addProfile(profile);
			}
		}
		return result;
	}

	@Override
	public final int getRetryCount() {
		return ContactLoadResult.TASK_CODE;
	}

	@Override
	public void refreshContent() {
		profiles.clear();
		contactIds = null;
		context = null;
		super.refreshContent();
	}
}
