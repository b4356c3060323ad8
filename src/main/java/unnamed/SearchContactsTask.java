/*
 * Searches the given SearchPy for the keyword, wraps matched text in the given font tag, and
 * submits the matches in a SearchContactsResult.
 */
package unnamed;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

public final class SearchContactsTask extends Task {//搜索联系人任务
	public static final int TASK_ID = -131109;

	String keyword;
	long searchId;

	public SearchContactsTask() {
		super(0);
	}
	SearchPy searchPy;
	public SearchContactsTask(SearchPy searchPy,String keyword, long searchId) {
		super(0);
		this.keyword = keyword;
		this.searchPy =searchPy;
		this.searchId = searchId;
	}

	@Override
	public final int getRetryCount() {
		return TASK_ID;
	}

	@Override
	public final void execute() {
		SearchContactsResult ret = new SearchContactsResult();
		SearchInfo[] search = searchPy.search(keyword, null, 0, 0, 0L, true);
		// A null or empty search leaves the result list empty, but a result is still submitted.
		if (search != null && search.length > 0) {
			// Highlighting covers the whole array, from index 0 to its length.
			searchPy.highlight(search, 0, search.length,
					keyword, "<font color=#cc0000>", false);
			for (int i = 0; i < search.length; i++) {
				ret.contacts.add(search[i]);
			}
		}
		submit(ret, Priority.WAKE_UP);
	}
	@Override
	public final void onResume() {
		wakeable = true;
		super.onResume();
	}

}
