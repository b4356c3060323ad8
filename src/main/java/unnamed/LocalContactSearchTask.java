/*
 * Rebuilds the shared contact search index and, once the index task completes, runs a pinyin
 * search that fills the attached LocalContactView. onData forwards to queryContacts with no delay,
 * and queryContacts creates and queues a ContactSearchIndexTask. handleEvent handles result id
 * 131111 by refilling the view's sections, shifting positions in SearchResultAdapter.cache and
 * posting message 196. Nothing is shown or posted while listener is null, and refreshContent nulls
 * it along with the results and data source.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class LocalContactSearchTask extends ListenerTask {
	ContactDataSource contactHandler = new ContactDataSource(this.kernel);
	String account;
	long mask;
	private LocalContactView listener;
	/** 查找的结果 */
	private SearchInfo[][] searchResults;
	public volatile boolean running;
	public volatile boolean forceRefresh;

	public LocalContactSearchTask(MainFrontActivity kernel) {
		super(kernel);
	}

	private void setListener(LocalContactView listener) {
		this.listener = listener;
	}

	@Override
	public void registerHandlers() {
	}

	@Override
	public void onData(Object object) {
		// A delay of 0 takes the immediate path, so the null TimeUnit is never used.
		this.queryContacts(object, 0, null);
	}

	/**
	 * 开启查询线程
	 */
	public void queryContacts(Object object, long delay, TimeUnit punit) {
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			this.account = bundle.getString("account");
			mask = bundle.getLong("mask");
			ContactSearchIndexTask indexTask = new ContactSearchIndexTask(
					this.kernel, contactHandler, this.account, this.mask,
					((MainFrontActivity) this.kernel).contactSearchPy);
			if (indexTask.isDone()) {
				indexTask.reset2();
			}

			if (delay > 0) {
				((MainFrontActivity) this.kernel).taskExecutor.submitAfter(
						indexTask, punit.toMillis(delay), this.itemId);
			} else {
				((MainFrontActivity) this.kernel).taskExecutor.enqueue(
						indexTask, false, this.itemId);
			}
		}
	}

	@Override
	public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
		boolean flag = true;
		switch (event.getRetryCount()) {
		case -131111:
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	@Override
	public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
		boolean handle = true;

		switch (event.getRetryCount()) {
		case 131111: {
			Message msg = Message.obtain();
			msg.what = 196;
			// Message 196 is posted only when a listener is attached.
			if (listener != null) {
				listener.recycleAll();
				// 当拼音已经创建,则进行模糊检索
				if (((MainFrontActivity) kernel).contactSearchPy.ready) {
					// searchResults is not cleared before this check, so when the index is not
					// ready it keeps the array from the previous search.
					searchResults = ((MainFrontActivity) kernel).contactSearchPy
							.search(mask, LocalContactView.sectionSizes, 5);
				}
				if (this.searchResults == null) {
					listener.setSearchResults(null);
					listener.setRecentResults(null);
				} else {
					listener.setSearchResults(this.searchResults[0]);
					listener.setRecentResults(this.searchResults[1]);
					if (this.searchResults[1] != null) {
						// 各项位置后移 searchResults[1] 的长度，"☆" 置于 0
						for (String key : (Set<String>) SearchResultAdapter.cache.keySet()) {
							int n = (Integer) SearchResultAdapter.cache.get(key);
							SearchResultAdapter.cache.put(key, n
									+ this.searchResults[1].length);
						}
						SearchResultAdapter.cache.put("☆", 0);
					}
				}
				((MainFrontActivity) this.kernel).getHandler()
						.sendMessage(msg);
			}
			break;
		}
		default: {
			handle = false;
			break;
		}
		}
		return handle;
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		this.searchResults = null;
		this.contactHandler = null;
		this.listener = null;
	}

}
