/*
 * Runs a keyword search over contacts for MainFrontActivity. onData stores the string data as the
 * keyword and queues a SearchContactsTask with the activity's contactSearchPy and the searchId set
 * through setSearchId; both fields are static, so every instance shares them. On the result, the
 * contact page's shared searchResults is cleared and replaced by the new list, then message what
 * 261 goes to the activity's handler.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class SearchContactsAction extends ListenerTask {//以关键字模式对联系人进行搜索 非服务器搜索

	static long searchId;

	public static void setSearchId(long searchId) {
		SearchContactsAction.searchId = searchId;
	}

	static String keyword;
	public SearchContactsAction(MainFrontActivity activityContext) {
		super(activityContext);
	}

	@Override
	public final void onData(Object data) {
		// Data that is not a String throws ClassCastException here.
		keyword = (String) data;//模糊搜索条件
		((MainFrontActivity) kernel).taskExecutor.enqueue(
				new SearchContactsTask(((MainFrontActivity) kernel).contactSearchPy,
						keyword, searchId), true, itemId);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor eventListener) {
		switch (event.getRetryCount()) {
		case SearchContactsResult.TYPE_ID:
			SearchContactsResult ret = (SearchContactsResult) event;
			YLAllContactsPage.searchResults.clear();
			YLAllContactsPage.searchResults = (ArrayList) ret.contacts;
			Message msg = new Message();
			msg.what = 261;
			((MainFrontActivity) kernel).getHandler().sendMessage(msg);
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor eventListener) {
		return false;
	}

	@Override
	public final void registerHandlers() {
	}

}
